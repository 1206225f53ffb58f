package com.fenrelor.ui.activity.video

import adapter.VideoToImgAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseRecyclerAdapter.OnItemClickListener
import binding.VideoToImgBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.VideoToImgEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.utils.AnalyticsHelper
import com.fenrelor.utils.ConfigUtils
import com.fenrelor.utils.LogUtils
import com.fenrelor.utils.PermissionUtils
import com.fenrelor.utils.ToastUtils2
import decoration.SpaceItemDecoration
import ext.visible
import kotlinx.coroutines.launch
import kotlinx.coroutines.s0
import media.CacheCleaner
import storage.GifChecker
import storage.StoragePaths
import viewmodel.BaseViewModel

/**
 * 视频转图预览页：
 * - 从 [StoragePaths.videoToImgDir] 遍历导出图片并展示预览网格（3 列）。
 * - 支持单击预览、勾选多选、全选/取消全选、保存选中图片。
 * - 保存前若需要，弹出存储权限引导弹窗（[ConfigUtils.shouldShowHint]）。
 */
class VideoToImgPreviewActivity :
    BaseToolTitleActivity<VideoToImgBinding, BaseViewModel>(R.string.v_2_img_selector_img),
    View.OnClickListener,
    OnItemClickListener {
    /** 当前用户选中的条目数量，用于更新保存按钮与全选按钮状态。 */
    private var selectedCount = 0

    /**
     * Starts empty and is filled by readDataList.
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
        val item = mAdapter.dataList[position]
        val file = item.file
        // 图片预览库的构建器
        t1.a.A.a().H(this)
            .M(false)
            .K(file.absolutePath)
            .L(0)
            .J(true)
            .I(true)
            .N()
    }

    override fun inflateBinding(): VideoToImgBinding {
        return VideoToImgBinding.inflate(layoutInflater)
    }

    /** 读取 [StoragePaths.videoToImgDir] 下全部文件并包装为条目，写入 Adapter 后显示底部按钮栏。 */
    private fun readDataList() {
        lifecycleScope.launch {
            s0.b()
            val videoToImgList = ArrayList<VideoToImgEntity>()
            val videoImgDir = StoragePaths.videoToImgDir()
            val fileList = FileUtils.listFilesInDir(videoImgDir)
            for (file in fileList) {
                videoToImgList.add(VideoToImgEntity(file))
            }
            mAdapter.setDataList(videoToImgList)
            // The button bar is shown only after the list has been filled.
            mBinding.buttonLl.visible()
        }
    }

    /**
     * 将选中条目的文件逐个复制到新的保存路径，全程在协程中执行。
     * 复制过程中遇到异常只记录日志，不抛出。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun saveImg() {
        lifecycleScope.launch {
            AnalyticsHelper.logEvent("video2ImgSave")
            LoadingDialog.show(this@VideoToImgPreviewActivity,
                AnalyticsHelper.getString(R.string.saving))
            s0.b()
            // Any exception ends the loop early; files copied before it stay in place, and the
            // result is only logged.
            val success = try {
                val dataList = mAdapter.dataList
                for (entity in dataList) {
                    if (entity.isChecked) {
                        val file = entity.file
                        val sourceFilePath = file.absolutePath
                        // A target path is requested for every checked file, one per copy.
                        val targetFilePath = StoragePaths.imageSavePath()
                        GifChecker.check(targetFilePath)
                        FileUtils.copy(sourceFilePath, targetFilePath)
                        CacheCleaner.clean(targetFilePath)
                    }
                }
                true
            } catch (e: Exception) {
                LogUtils.d("保存图片失败，${e.message}")
                false
            }
            LogUtils.d("保存图片是否成功，$success")
            LoadingDialog.dismiss()
            ToastUtils2.showShort(R.string.save_success)
            // Whatever the result, all checks are cleared and the counter reset to zero so both
            // stay in step.
            mAdapter.dataList.forEach { it.isChecked = false }
            selectedCount = 0
            mAdapter.notifyDataSetChanged()
            updateButtons()
        }
    }

    /** 勾选状态切换，并同步刷新底部按钮的文案与可用状态。 */
    private fun toggleItem(position: Int) {
        val item = mAdapter.dataList[position]
        if (item.isChecked) {
            // The counter is adjusted from the old checked state, so this must run before the flag
            // is flipped below.
            selectedCount -= 1
        } else {
            selectedCount += 1
        }
        // Keeps selectedCount equal to the number of checked items, which updateButtons relies on.
        item.isChecked = !item.isChecked
        mAdapter.notifyItemChanged(position)
        updateButtons()
    }

    @SuppressLint("SetTextI18n")
    private fun updateButtons() {
        if (selectedCount > 0) {
            mBinding.saveBtn.isEnabled = true
            // For example, 4 selected items give the save-all text followed by "(4)".
            mBinding.saveBtn.text = "${
                getString(R.string.v_2_img_save_all)
            }($selectedCount)"
        } else {
            mBinding.saveBtn.isEnabled = false
            mBinding.saveBtn.setText(R.string.v_2_img_save_all)
        }
        val dataSize = mAdapter.dataList.size
        // With an empty list both counts are zero, so the label switches to the cancel text; the
        // empty-list return in onClick keeps that branch from acting on nothing.
        if (selectedCount == dataSize) {
            mBinding.allSelectBtn.setText(R.string.all_selector_cancel)
        } else {
            mBinding.allSelectBtn.setText(R.string.all_selector)
        }
    }

    override fun initViews4(savedInstanceState: Bundle?) {
        // Single debouncing drops rapid repeat taps, so one tap starts at most one save or toggle.
        ClickUtils.applySingleDebouncing(mBinding.allSelectBtn, this)
        ClickUtils.applySingleDebouncing(mBinding.saveBtn, this)
        mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(3, 10, true))
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnCheckListener { position ->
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
                // The branch is chosen by the button's current label, which updateButtons sets:
                // the select-all label means not every item is checked, so this click checks all;
                // any other label clears all.
                if (mBinding.allSelectBtn.text == AnalyticsHelper.getString(R.string.all_selector)) {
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
                // The hint dialog appears only when the config asks for it and storage permission
                // is missing; otherwise saving starts at once.
                if (ConfigUtils.shouldShowHint() && !PermissionUtils.hasStoragePermission()) {
                    HintDialog
                        .create(this)
                        .setMessage(R.string.video_permission_img_hint)
                        .setPositiveText(R.string.login_agree)
                        .setNegativeText(R.string.login_no_agree)
                        .setOnConfirmListener(object : BaseAlertDialog.OnConfirmListener {
                            override fun onConfirm(dialog: BaseAlertDialog<*>) {
                                PermissionUtils.requestStoragePermission(
                                    this@VideoToImgPreviewActivity,
                                    object : PermissionUtils.PermissionCallback {
                                        // Only a granted request leads to saving; declining the
                                        // dialog or the permission saves nothing.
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
