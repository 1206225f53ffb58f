/*
 * Shows the files in the video frames directory as a three-column grid, lets the user check some,
 * and copies the checked files to new image paths. initView wires the adapter and buttons, then
 * readDataList fills the adapter from the directory. Each entity's isChecked flag holds the
 * selection, and selectedCount mirrors how many are checked. toggleItem, the select-all branch of
 * onClick and saveImg each update both, then call updateButtons to derive the button labels. The
 * save button calls saveImg directly, or first goes through a hint dialog and a storage permission
 * request.
 */
package com.fenrelor.ui.activity.video

import com.fenrelor.ui.VideoToImgAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenrelor.ui.adapter.base.BaseAdapter.OnItemClickListener
import com.fenrelor.databinding.ActivityVideoToImgPreviewBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.VideoToImgEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.activity.common.ImagePreviewActivity
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.ToastUtil
import com.fenrelor.recycler.decoration.GridItemDecoration
import app.media.show
import kotlinx.coroutines.launch
import app.picture.select.MediaScanner
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * 视频转图预览页：
 * - 从 [PathUtil.getVideoFramesDir] 遍历导出图片并展示预览网格（3 列）。
 * - 支持单击预览、勾选多选、全选/取消全选、保存选中图片。
 * - 保存前若需要，弹出存储权限引导弹窗（未记录过拒绝且未授权时）。
 */
class VideoToImgPreviewActivity :
    BaseToolTitleActivity<ActivityVideoToImgPreviewBinding, BaseViewModel>(R.string.v_2_img_selector_img),
    View.OnClickListener,
    OnItemClickListener {
    /** 当前用户选中的条目数量，用于更新保存按钮与全选按钮状态。 */
    private var selectedCount = 0

    /**
     * Starts empty; its dataList is the shared list that click positions, toggles and saves all
     * index into.
     */
    private val mAdapter by lazy {
        VideoToImgAdapter(ArrayList())
    }

    companion object {
        /** 无需额外参数直接启动页面的入口。 */
        fun start(context: Context) {
            val intent = Intent(context, VideoToImgPreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }

    override fun onItemClick(view: View?, position: Int) {
        // The position indexes the adapter's dataList directly; a plain click opens the
        // single-image preview and leaves the checked state unchanged.
        val item = mAdapter.dataList[position]
        val file = item.file
        // 图片预览库的构建器
        ImagePreviewActivity.startSingle(this, file.absolutePath)
    }

    override fun createBinding(): ActivityVideoToImgPreviewBinding {
        return ActivityVideoToImgPreviewBinding.inflate(layoutInflater)
    }

    /** 读取 [PathUtil.getVideoFramesDir] 下全部文件并包装为条目，写入 Adapter 后显示底部按钮栏。 */
    private fun readDataList() {
        // Runs once from initView while selectedCount is still 0, so replacing the items needs no
        // count reset.
        lifecycleScope.launch {
            val videoToImgList = ArrayList<VideoToImgEntity>()
            val videoImgDir = PathUtil.getVideoFramesDir()
            val fileList = FileUtils.listFilesInDir(videoImgDir)
            for (file in fileList) {
                videoToImgList.add(VideoToImgEntity(file))
            }
            mAdapter.replaceItems(videoToImgList)
            // The button bar is shown only after the list has been handed to the adapter.
            mBinding.buttonLayout.show()
        }
    }

    /**
     * 将选中条目的文件逐个复制到新的保存路径，全程在协程中执行。
     * 复制过程中遇到异常只记录日志，不抛出。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun saveImg() {
        lifecycleScope.launch {
            AppUtil.onEventKey("video2ImgSave")
            LoadingDialog.show(this@VideoToImgPreviewActivity,
                AppUtil.getString2(R.string.saving))
            // Any exception ends the loop early; files copied before it stay in place, and the
            // result is logged and picks the success or failure toast.
            val success = try {
                // Walks the adapter's own list, so only entities whose isChecked is true at this
                // moment are copied.
                val dataList = mAdapter.dataList
                for (entity in dataList) {
                    if (entity.isChecked) {
                        val file = entity.file
                        val sourceFilePath = file.absolutePath
                        // Each checked file gets its own target path from getImageFilePath, and
                        // the file is created before the copy writes into it.
                        val targetFilePath = PathUtil.getImageFilePath()
                        FileUtil.createFileIfNeeded(targetFilePath)
                        // check throws IllegalStateException when the copy returns false, which
                        // the catch below turns into the failure toast.
                        check(FileUtils.copy(sourceFilePath, targetFilePath))
                        // The media scan runs only after a successful copy.
                        MediaScanner.scanFile(targetFilePath)
                    }
                }
                true
            } catch (e: Exception) {
                LogUtil.logInfoDefault("保存图片失败，${e.message}")
                false
            }
            LogUtil.logInfoDefault("保存图片是否成功，$success")
            LoadingDialog.dismiss()
            ToastUtil.showResToast(if (success) R.string.save_success else R.string.save_failure)
            // Runs after both success and failure, so even a failed save clears every check and
            // resets the count to 0.
            mAdapter.dataList.forEach { it.isChecked = false }
            selectedCount = 0
            mAdapter.notifyDataSetChanged()
            updateButtons()
        }
    }

    /** 勾选状态切换，并同步刷新底部按钮的文案与可用状态。 */
    private fun toggleItem(position: Int) {
        val item = mAdapter.dataList[position]
        // The count is adjusted from the old flag before it is flipped, so it keeps matching the
        // number of checked items. For example, with 2 checked, tapping a checked item gives 1.
        if (item.isChecked) {
            selectedCount -= 1
        } else {
            selectedCount += 1
        }
        item.isChecked = !item.isChecked
        mAdapter.notifyItemChanged(position)
        updateButtons()
    }

    @SuppressLint("SetTextI18n")
    private fun updateButtons() {
        // With 3 selected, the button is enabled and reads the save-all text followed by "(3)".
        // With 0 selected, it is disabled and shows the plain text.
        if (selectedCount > 0) {
            mBinding.saveButton.isEnabled = true
            mBinding.saveButton.text = "${
                getString(R.string.v_2_img_save_all)
            }($selectedCount)"
        } else {
            mBinding.saveButton.isEnabled = false
            mBinding.saveButton.setText(R.string.v_2_img_save_all)
        }
        val dataSize = mAdapter.dataList.size
        // When the count equals the list size, the button offers cancel. An empty list with count
        // 0 also shows cancel, but onClick's empty check returns before acting on it.
        if (selectedCount == dataSize) {
            mBinding.allSelectButton.setText(R.string.all_selector_cancel)
        } else {
            mBinding.allSelectButton.setText(R.string.all_selector)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both buttons send debounced single clicks to onClick, which tells them apart by view id.
        ClickUtils.applySingleDebouncing(mBinding.allSelectButton, this)
        ClickUtils.applySingleDebouncing(mBinding.saveButton, this)
        // The decoration is built for 3 columns, matching the grid layout.
        mBinding.imageList.addItemDecoration(GridItemDecoration(3, 10, true))
        mBinding.imageList.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        // A tap on an item's select control toggles its check, while a tap on the item itself
        // previews it.
        mAdapter.setOnSelectListener { position ->
            toggleItem(position)
        }
        readDataList()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.all_select_btn -> {
                val dataList = mAdapter.dataList
                if (dataList.isEmpty()) {
                    return
                }
                // The branch is chosen by the button's current label. If it equals the
                // all_selector string, every item is checked. Otherwise, every item is cleared.
                if (mBinding.allSelectButton.text == AppUtil.getString2(R.string.all_selector)) {
                    for (entity in dataList) {
                        entity.isChecked = true
                    }
                    selectedCount = dataList.size
                } else {
                    for (entity in dataList) {
                        entity.isChecked = false
                    }
                    selectedCount = 0
                }
                mAdapter.notifyDataSetChanged()
                updateButtons()
            }
            R.id.save_btn -> {
                // The dialog appears only when the stored "permissionRead" flag is false and
                // storage is not granted. In that path, saveImg runs only from the permission
                // request's onSuccess, and the shown code does nothing when the user cancels.
                if (!KvStore.getBoolean("permissionRead") && !PermissionHelper.isStorageGranted()) {
                    HintDialog
                        .create(this)
                        .setMessageRes(R.string.video_permission_img_hint)
                        .setConfirmTextRes(R.string.login_agree)
                        .setCancelTextRes(R.string.login_no_agree)
                        .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                            override fun onButtonClick(dialog: BaseAlertDialog) {
                                PermissionHelper.requestStorageWrite(
                                    this@VideoToImgPreviewActivity,
                                    object : PermissionListener {
                                        override fun onSuccess() {
                                            saveImg()
                                        }
                                    }
                                )
                            }
                        })
                        .show()
                } else {
                    saveImg()
                }
            }
        }
    }
}
