/*
 * Shows the picked videos passed in through the launch intent and hands them, with the link, to
 * the view model for processing once the user may proceed. The check in checkRewardAd starts
 * processing at once for a VIP user or if a reward ad was watched within the last day. Otherwise
 * it shows a reward ad, sometimes after a hint dialog, and the ad's close callback starts
 * processing only when the reward is valid. The view model reports the list, changed item
 * positions and completion through LiveData observed here. Completion reveals the save button,
 * which saves the adapter's items after a confirm or storage-permission dialog.
 */
package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter4.BaseQuickAdapter
import com.fenrelor.ui.adapter.VideoDuplicateProcessAdapter as DuplicateProcessAdapter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.VideoDuplicateProcessEntity
import com.fenrelor.ffmpeg.FFmpegCropper
import com.fenrelor.ui.activity.base.BaseTitleActivity
import com.fenrelor.ui.viewmodel.VideoDuplicateViewModel as DuplicateProcessViewModel
import app.util.AppUtil
import app.util.KvStore
import app.db.repo.UserVipManager
import app.util.LogUtil
import app.permission.PermissionHelper
import app.util.ToastUtil
import com.arthenica.ffmpegkit.FFmpegKit
import app.callback.RewardVideoAdListener
import ads.reward.RewardVideoAd
import com.fenrelor.databinding.ActivityVideoDuplicateProcessBinding as VideoDuplicateProcessBinding
import app.permission.PermissionListener
import app.db.repo.RewardAdPointRepository
import app.media.show
import com.gyf.immersionbar.ImmersionBar

/**
 * @desc 视频去重处理页
 **/
class VideoDuplicateProcessActivity : BaseTitleActivity<VideoDuplicateProcessBinding, DuplicateProcessViewModel>(),
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener<VideoDuplicateProcessEntity> {

    companion object {
        /**
         * The extra keys "dataList" and "linkUrl" must match the ones read back in initView.
         */
        fun launch(context: Context, list: ArrayList<LocalMedia>, link: String) {
            val intent = Intent(context, VideoDuplicateProcessActivity::class.java)
            intent.putParcelableArrayListExtra("dataList", list)
            intent.putExtra("linkUrl", link)
            context.startActivity(intent)
        }
    }
    private var link: String? = null
    private val adapter by lazy { DuplicateProcessAdapter() }
    /**
     * One ad instance is shared: checkRewardAd binds and loads it, and the callback asks it
     * whether the reward was earned.
     */
    private val rewardAd = RewardVideoAd()
    private val rewardAdCallback = object : RewardVideoAdListener {
        override fun onDismiss() {}
        override fun onAdClose() {
            super.onAdClose()
            // If the reward is not valid, nothing is stored and processing does not start.
            if (rewardAd.isRewardValid()) {
                // 奖励发放成功
                ToastUtil.showResToast(R.string.wallet_reward_suc)
                // This timestamp drives both the one-day skip and the interval check in
                // checkRewardAd.
                KvStore.put("duplicateLookRewardAd", System.currentTimeMillis())
                binding.container.show()
                mTitleBinding.pageTitleTv.setText(R.string.video_duplicate_process)
                // toList hands the view model a copy of the current items rather than the
                // adapter's live list.
                viewModel.startProcessing(adapter.items.toList(), link)
            }
        }
    }
    private val listObserver = Observer<List<VideoDuplicateProcessEntity>?> {
        adapter.submitList(it)
    }
    /**
     * The value is an adapter position; with the item animator removed in initView, the row
     * redraws without a change animation.
     */
    private val itemChangedObserver = Observer<Int> {
        adapter.notifyItemChanged(it)
    }
    /**
     * The Boolean value is ignored, so any emission marks the work as finished.
     */
    private val completeObserver = Observer<Boolean> {
        mTitleBinding.pageTitleTv.setText(R.string.video_duplicate_process_complete)
        binding.saveButton.show()
    }
    override fun createViewModel(): DuplicateProcessViewModel {
        return ViewModelProvider(this)[DuplicateProcessViewModel::class.java]
    }

    override fun createBinding(): VideoDuplicateProcessBinding {
        return VideoDuplicateProcessBinding.inflate(layoutInflater)
    }

    private fun checkRewardAd() {
        val lastTime = KvStore.getLong("duplicateLookRewardAd")
        // TimeConstants.DAY is 86,400,000 ms, so an ad watched at time T skips the ad for any call
        // before T + 86,400,000.
        val isLookReward = lastTime + TimeConstants.DAY > System.currentTimeMillis()
        val rewardList = RewardAdPointRepository.loadAll()
        LogUtil.logInfoDefault("是否看过激励Ad:${isLookReward}，是否是vip：${UserVipManager.isVip()}，是否有激励Ad点数据：${rewardList.isNullOrEmpty()}")
        if (isLookReward || UserVipManager.isVip()) {
            binding.container.show()
            mTitleBinding.pageTitleTv.setText(R.string.video_duplicate_process)
            viewModel.startProcessing(adapter.items.toList(), link)
        } else {
            val ad = rewardAd
            ad.bindListener(rewardAdCallback)
            if (!rewardList.isNullOrEmpty()) {
                // 取指定激励点位，校验展示间隔
                var rewardPointAdEntity = rewardList[0]
                for (item in rewardList) {
                    if (TextUtils.equals(item.name, "getVideoRequstSucess")) {
                        rewardPointAdEntity = item
                        break
                    }
                }
                // timeInterval is treated as seconds; for example, 600 means 600,000 ms must pass
                // since lastTime. If less has passed, no dialog or ad appears and processing does
                // not start.
                if (System.currentTimeMillis() > (lastTime + (rewardPointAdEntity.timeInterval.toInt() * 1000))) {
                    HintDialog.create(this).setMessage(rewardPointAdEntity.toastContent).setCancelHidden(false)
                        .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                            override fun onButtonClick(dialog: BaseAlertDialog) {
                                // Confirming the dialog loads and shows the ad; its close callback
                                // decides whether processing starts.
                                ad.loadRewardAd(this@VideoDuplicateProcessActivity, listener = rewardAdCallback)
                            }
                        }).setBlockCancel(true)
                        .setTitleText(rewardPointAdEntity.toastTitle).showDialog()
                }
            } else {
                // With no reward point data, the ad loads straight away with no hint dialog.
                ad.loadRewardAd(this, listener = rewardAdCallback)
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        AppUtil.onEventKey("startVideoDuplicate")
        ImmersionBar.with(this).statusBarColor(R.color.white_ff_color).init()
        val dataList = intent?.getParcelableArrayListExtra<LocalMedia>("dataList")
        link = intent?.getStringExtra("linkUrl")
        binding.videoList.itemAnimator = null
        adapter.setOnItemClickListener(this)
        binding.videoList.adapter = adapter
        // The first list comes from the picked media before the observers are attached; later list
        // emissions replace it.
        adapter.submitList(viewModel.toProcessEntities(dataList))
        // Debouncing stops quick repeated taps from opening several save dialogs.
        ClickUtils.applySingleDebouncing(binding.saveButton, this)
        viewModel.entitiesLiveData.observe(this, listObserver)
        viewModel.progressLiveData.observe(this, itemChangedObserver)
        viewModel.finishedLiveData.observe(this, completeObserver)
        // Called last so the adapter already holds the items that startProcessing reads.
        checkRewardAd()
    }

    override fun onBackPressed() {
        if (viewModel.isProcessing) {
            HintDialog.create(this).setMessageRes(R.string.exit_hint).setConfirmListener {
                // Both FFmpegKit sessions and FFmpegCropper jobs are cancelled before the screen
                // closes, and only if the user confirms.
                FFmpegKit.cancel()
                FFmpegCropper.cancelAll()
                finish()
            }.showDialog()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_btn -> {
                // Saving is ignored while processing is still running.
                if (viewModel.isProcessing) return
                // The explanatory permission dialog appears only when the stored flag is false and
                // storage is not granted; otherwise a plain confirm dialog is shown.
                if (!KvStore.getBoolean("permissionRead") && !PermissionHelper.isStorageGranted()) {
                    HintDialog.create(this).setMessageRes(R.string.video_duplicate_process_permission_save_hint)
                        .setConfirmTextRes(R.string.login_agree).setCancelTextRes(R.string.login_no_agree)
                        .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                            override fun onButtonClick(dialog: BaseAlertDialog) {
                                PermissionHelper.requestStorageWrite(this@VideoDuplicateProcessActivity, object : PermissionListener {
                                    override fun onSuccess() {
                                        super.onSuccess()
                                        // Saving happens only if the permission request succeeds.
                                        viewModel.saveVideos(adapter.items)
                                    }
                                })
                            }
                        }).showDialog()
                } else {
                    HintDialog.create(this).setMessageRes(R.string.confirm_save).setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                        override fun onButtonClick(dialog: BaseAlertDialog) {
                            viewModel.saveVideos(adapter.items)
                        }
                    }).showDialog()
                }
            }
        }
    }

    override fun onClick(adapter: BaseQuickAdapter<VideoDuplicateProcessEntity, *>, view: View, i: Int) {
        val entity = adapter.getItem(i)
        // Only items whose status equals 5 and that have a non-empty duplicatePath open the
        // player. localMedia is force-unwrapped, so such an item must carry its media.
        if (entity != null && entity.status == 5 && !TextUtils.isEmpty(entity.duplicatePath)) {
            VideoDuplicatePlayActivity.launch(this, entity.localMedia!!.realPath, entity.duplicatePath)
        }
    }

}
