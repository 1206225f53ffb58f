/*
 * Lets the user pick up to eight videos from the album, shows their covers as a fanned, centred
 * stack, and sends either the picked videos or a typed link to VideoDuplicateProcessActivity.
 * selectVideoList is the shared state. The album callback fills it, and the click handler reads it
 * to start processing or to play the last pick, or empties it. The text of pageRightTv doubles as
 * a mode flag. A pick sets it to the clear label, a clear sets it back to the link-input label,
 * and onClick branches on whichever one it shows.
 */
package com.fenrelor.ui.activity.video

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.VideoDuplicateLinkDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.VideoDuplicateViewModel
import app.util.ToastUtil
import app.util.LogUtil
import app.listener.AlbumSelectListener
import app.image.glide.ImageLoadHelper
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.config.PictureMimeType
import com.fenrelor.databinding.ActivityVideoDuplicateBinding
import com.fenrelor.databinding.LayoutVideoDuplicateCoverBinding as ItemVideoCoverBinding
import app.media.hide
import app.media.show

class VideoDuplicateActivity :
    BaseToolTitleActivity<ActivityVideoDuplicateBinding, VideoDuplicateViewModel>(
        R.string.video_duplicate_title
    ), View.OnClickListener {

    /**
     * Holds the current picks. Each non-empty album result replaces the whole list and the clear
     * action empties it, so old and new picks never mix.
     */
    private val selectVideoList: ArrayList<LocalMedia> by lazy { ArrayList<LocalMedia>() }

    private val selectListener = object : AlbumSelectListener() {
        override fun onResult(result: MutableList<LocalMedia>?) {
            // A cancelled or empty pick returns here and leaves the earlier list and covers on
            // screen.
            if (result.isNullOrEmpty()) return

            result.forEach {
                LogUtil.logInfoDefault("文件信息：$it")
            }
            selectVideoList.clear()
            selectVideoList.addAll(result)
            // Old covers are removed before new ones are added, so the stack always matches
            // selectVideoList.
            binding.container.removeAllViews()

            val size = SizeUtils.dp2px(120F)
            val offset = SizeUtils.dp2px(30F)
            // The stack is one full cover plus one offset step per extra cover. For example, three
            // videos give 120 + 2 × 30 = 180 dp.
            val containerWidth = size + (selectVideoList.size - 1) * offset
            val screenWidth = ScreenUtils.getScreenWidth()

            //1、开始边距 +（末尾-size）一半 开始边距的起始位置
            val startMargin = (screenWidth - containerWidth) / 2
            // Worked in dp on a 360 dp screen with three covers: startMargin = (360 − 180) / 2 =
            // 90, so marginEnd is 90, 120 and 150. With END gravity each later cover sits 30 dp
            // further left and is drawn over the earlier ones, and the group as a whole is
            // centred.
            result.forEachIndexed { index, localMedia ->
                val binding = ItemVideoCoverBinding.inflate(layoutInflater)
                val layoutParams = FrameLayout.LayoutParams(size, size)
                layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                layoutParams.marginEnd = index * offset + startMargin
                binding.root.also {
                    // Each cover is tilted 30 degrees counter-clockwise to give the fanned look.
                    it.rotation = -30f
                    it.layoutParams = layoutParams
                    this@VideoDuplicateActivity.binding.container.addView(it)
                }
                // The cover image is loaded from the media's realPath, with no placeholder while
                // it loads.
                ImageLoadHelper.loadImageNoPlaceholder(localMedia.realPath, binding.videoCoverIv)
            }

            // After a pick, pageRightTv shows the clear label, which onClick reads as clear mode.
            this@VideoDuplicateActivity.binding.selectVideoTv.show()
            this@VideoDuplicateActivity.binding.pageRightTv.setText(R.string.clear)

        }
    }

    override fun createViewModel(): VideoDuplicateViewModel =
        ViewModelProvider(this)[VideoDuplicateViewModel::class.java]

    override fun createBinding(): ActivityVideoDuplicateBinding =
        ActivityVideoDuplicateBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding.run {
            // Every control sends debounced clicks to onClick, so a quick double tap does not open
            // two pickers or two screens.
            ClickUtils.applySingleDebouncing(selectVideoBtn, this@VideoDuplicateActivity)
            ClickUtils.applySingleDebouncing(selectVideoFl, this@VideoDuplicateActivity)
            ClickUtils.applySingleDebouncing(pageRightTv, this@VideoDuplicateActivity)
            ClickUtils.applySingleDebouncing(container, this@VideoDuplicateActivity)
            ClickUtils.applySingleDebouncing(selectVideoTv, this@VideoDuplicateActivity)
            ClickUtils.applySingleDebouncing(transitionBtn, this@VideoDuplicateActivity)
        }
        viewModel.copyWatermarkToLocal(this)
        viewModel.clearTempFiles()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.transition_btn -> {
                // Processing from the album needs at least one pick. This path passes an empty
                // link, and the link path below passes an empty list.
                if (selectVideoList.isEmpty()) {
                    ToastUtil.showResToast(R.string.video_duplicate_no_video_hint)
                    return
                }
                VideoDuplicateProcessActivity.launch(this, selectVideoList, "")
            }

            R.id.preview_btn, R.id.page_right_tv -> {
                // The label text decides the action. The link-input label opens the link dialog,
                // and any other label clears the picks.
                if (TextUtils.equals(
                        binding.pageRightTv.text.toString(),
                        getString(R.string.video_duplicate_link_input)
                    )
                ) {
                    VideoDuplicateLinkDialog.create(this)
                        .setOnConfirmListener {
                            if (it is VideoDuplicateLinkDialog) {
                                val linkInput = it.getInputText()
                                // An empty link keeps the dialog open and shows the same hint as
                                // an empty pick.
                                if (linkInput.isEmpty()) {
                                    ToastUtil.showResToast(R.string.video_duplicate_no_video_hint)
                                } else {
                                    it.dismiss()
                                    VideoDuplicateProcessActivity.launch(
                                        this@VideoDuplicateActivity,
                                        arrayListOf(),
                                        linkInput
                                    )
                                }
                            }
                        }
                        .showIfAlive()
                } else {
                    // Clearing empties the list and the covers, hides selectVideoTv and restores
                    // the link-input label, so the next tap opens the dialog again.
                    selectVideoList.clear()
                    binding.container.removeAllViews()
                    binding.selectVideoTv.hide()
                    binding.pageRightTv.setText(R.string.video_duplicate_link_input)
                }
            }
            R.id.select_video_btn,
            R.id.select_video_tv -> {
                // The picker opens after the privacy check, for videos only and at most eight,
                // with the current list passed as selectedList. Results come back through
                // selectListener.
                PictureSelectHelper.checkPrivacyThenSelect(
                    activity = this,
                    messageRes = R.string.video_duplicate_permission_hint,
                    callback = selectListener,
                    selectedList = selectVideoList,
                    maxSelectNum = 8, chooseMode = PictureMimeType.ofVideo()
                )
            }
            R.id.select_video_fl -> {
                // Tapping the stack plays the last pick, the cover drawn on top, as the original
                // in the player screen. With no picks it does nothing.
                if (selectVideoList.isNotEmpty()) {
                    VideoDuplicatePlayActivity.launch(
                        this,
                        selectVideoList[selectVideoList.size - 1].realPath
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
