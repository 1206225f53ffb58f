/*
 * Shows the files of the video frames directory as a three-column grid of checkable thumbnails,
 * and copies the checked files into new image files. The list loads once in a coroutine after the
 * views are bound. Checkbox taps and the select-all button both write into selectedMap, which is
 * keyed by adapter position. Both then call updateSelectionState to sync the save button and the
 * select-all label. Saving goes through a confirmation dialog, then copies each selected file
 * inside an async block and passes every target to the media scanner.
 */
package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.MediaScanner
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.fenrelor.view.BottomBtnView
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 视频转图片选择器
 *
 */
class VideoToImgSelectorSaveActivity : BaseToolActivity() {

    private lateinit var mAllSelectorBtn: Button
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSaveButton: BottomBtnView

    private lateinit var mAdapter: ImgAdapter

    /**
     * A key being present means that position is checked, so only the keys matter; every write
     * stores true. Keys index into the adapter's current item list, so they match the right file
     * only while that list is unchanged.
     */
    private val selectedMap = mutableMapOf<Int, Boolean>()

    override fun getPageTitle(): String {
        return AppUtil.instance.getString2(R.string.v_2_img_selector_img)
    }

    override fun initAfterViews() {
        mAllSelectorBtn = findViewById(R.id.all_selector_btn)
        mRecyclerView = findViewById(R.id.img_rv)
        mSaveButton = findViewById(R.id.save_img_btn)
        mSaveButton.setRightText(R.string.v_2_img_selector_save_img)
        mSaveButton.setOnConfirmClickListener {
            saveImg()
        }

        mAllSelectorBtn.setOnClickListener(this)
        mAdapter = ImgAdapter(mutableListOf())
        mRecyclerView.addItemDecoration(GridItemDecoration(3, 10, true))
        mRecyclerView.adapter = mAdapter
        initDataList()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val beList = mAdapter.getItems()
        if (beList.isEmpty()){
            return
        }
        // The button's current label decides the action. While it reads the select-all string,
        // every index is marked; with any other label, the selection is emptied.
        if (mAllSelectorBtn.text == AppUtil.instance.getString2(R.string.all_selector)) {
            beList.forEachIndexed { index, _ ->
                selectedMap[index] = true
            }
        } else {
            selectedMap.clear()
        }
        // A full rebind is needed because each visible holder reads its checkbox state from
        // selectedMap in bind.
        mAdapter.notifyDataSetChanged()
        updateSelectionState()
    }

    private fun initDataList() {
        // The directory listing runs inside async, and the adapter is replaced only after await
        // returns, within the activity's coroutine scope.
        launch {
            val results = async {
                val dir = PathUtil.getVideoFramesDir()
                FileUtils.listFilesInDir(dir)
            }
            mAdapter.replaceItems(results.await())
        }
    }

    /**
     * 显示保存提示框
     */
    private fun saveImg() {
        HintDialog.create(this)
            .setMessageRes(R.string.confirm_save)
            .setConfirmListener {
                onSaveConfirmed(it)
            }.showDialog()
    }

    /**
     * 确认保存
     */
    private fun onSaveConfirmed(dialog: BaseAlertDialog) {
        // Shows a loading dialog, copies every selected frame, then dismisses the dialog. The
        // success toast appears only when every copy returned true.
        launch {
            AppUtil.instance.onEventKey("audio2NameBegin")
            LoadingDialog.factory.show(this@VideoToImgSelectorSaveActivity, AppUtil.instance.getString2(R.string.saveing))
            val result = async {
                var allCopied = true
                // mutableMapOf keeps insertion order, so files are copied in the order they were
                // checked.
                for (temp in selectedMap) {
                    val fileSrc = mAdapter.getItems()[temp.key].absolutePath
                    // A target path is requested anew for every entry and created on disk before
                    // the copy.
                    val fileTarget = PathUtil.getImageFilePath()
                    FileUtil.createFileIfNeeded(fileTarget)
                    // A failed copy does not stop the loop; it only clears allCopied. The
                    // remaining files are still copied and their targets still scanned.
                    if (!FileUtils.copy(fileSrc, fileTarget)) {
                        allCopied = false
                    }
                    MediaScanner.scanFile(fileTarget)

                }
                return@async allCopied
            }

            val saved = result.await()
            LoadingDialog.factory.dismiss()
            if (saved) {
                ToastUtil.showResToast(R.string.save_success)
            }
            // finishScan runs after every save, including one where some copies failed.
            MediaScanner.finishScan()
        }
    }

    /**
     * Example: with 5 items and 2 checked, save is enabled with the save-all text and the
     * select-all button keeps its select-all label. Checking the other 3 makes the sizes equal and
     * switches the label to cancel, which onClick then reads to clear the selection.
     */
    private fun updateSelectionState() {
        if (selectedMap.isEmpty()){
            mSaveButton.setRightEnable(false)
            mSaveButton.setRightText(R.string.v_2_img_selector_save_img)
        }else{
            mSaveButton.setRightEnable(true)
            mSaveButton.setRightText(R.string.v_2_img_save_all)
        }

        if (selectedMap.size == mAdapter.getItems().size) {
            mAllSelectorBtn.setText(R.string.all_selector_cancel)
        } else {
            mAllSelectorBtn.setText(R.string.all_selector)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_to_img_selector_save
    }

    inner class ImgAdapter(dataList: MutableList<File>) :
        BaseAdapter<File>(dataList) {
        /**
         * Side of a square cell in pixels: screen width minus 40dp, split into three columns. For
         * example, a 1080px screen at density 3 gives (1080 - 120) / 3 = 320px.
         */
        val itemSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 3

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val itemView: View = inflateItemView(parent, R.layout.item_v_2_img_selector)
            return ImgHolder(itemView)
        }

        inner class ImgHolder(itemView: View) :
            BaseViewHolder(itemView) {
            private val imageView = itemView.findViewById<ImageView>(R.id.item_img_iv)
            private val checkBox = itemView.findViewById<CheckBox>(R.id.selector_cb)

            init {
                // The cast requires the image view's parent in item_v_2_img_selector to be a
                // FrameLayout. The size is set once per holder because every cell is the same
                // square.
                val lp = imageView.layoutParams as FrameLayout.LayoutParams
                lp.height = itemSize
                lp.width = itemSize
                imageView.layoutParams = lp
            }

            override fun bind(position: Int) {
                // Positions 0 to 2 form the first grid row and get a 50dp top gap. Other positions
                // reset the padding to zero, because a recycled holder may still carry the gap.
                if (position == 0 || position == 1 || position == 2) {
                    itemView.setPadding(0, SizeUtils.dp2px(50f), 0, 0)
                } else {
                    itemView.setPadding(0, 0, 0, 0)
                }
                val bean = getItems() [position]
                // Checked state comes only from key presence, since recycled checkboxes keep their
                // old state otherwise.
                checkBox.isChecked = selectedMap[position] != null
                Glide.with(imageView.context).load(bean.absolutePath).diskCacheStrategy(
                    DiskCacheStrategy.DATA).centerCrop().dontAnimate().into(imageView)
                // The listener is replaced on every bind and captures this bind's position.
                // Checking stores the key and unchecking removes it; then the button states
                // refresh without rebinding the list.
                checkBox.setOnClickListener {
                    if (it is CheckBox) {
                        if (it.isChecked) {
                            selectedMap[position] = it.isChecked
                        } else {
                            selectedMap.remove(position)
                        }
                        updateSelectionState()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Opens the activity with a plain intent and no extras, because the data comes from the
         * frames directory itself.
         */
        fun start(context: Context) {
            val starter = Intent(context, VideoToImgSelectorSaveActivity::class.java)
            context.startActivity(starter)
        }
    }
}
