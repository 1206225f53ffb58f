package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import b5.e_2
import bd.DuplicateProcessAdapter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.VideoDuplicateProcessEntity
import com.fenrelor.ffmpeg.FFmpegCropper
import com.fenrelor.ui.activity.base.BaseTitleActivity
import com.fenrelor.ui.viewmodel.DuplicateProcessViewModel
import com.fenrelor.utils.AnalyticsHelper
import com.fenrelor.utils.CacheUtil
import com.fenrelor.utils.ConfigUtils
import com.fenrelor.utils.LogUtils
import com.fenrelor.utils.PermissionUtils
import com.fenrelor.utils.ToastUtils2
import j5.FfmpegCleanup
import com.fenrelor.ui.activity.video.RewardAdCallback
import sb.AdManager
import ub.VideoDuplicateProcessBinding
import vb.PrivacyPolicy
import vb.RewardPointRepository
import yb.ViewUtils

/**
 * @desc 视频去重处理页
 **/
class VideoDuplicateProcessActivity : BaseTitleActivity<VideoDuplicateProcessBinding, DuplicateProcessViewModel>(),
    View.OnClickListener, e_2.d_2<VideoDuplicateProcessEntity> {

    /**
     * Both extras are read back in initView under the same keys, "dataList" and "linkUrl".
     */
    companion object {
        fun start(context: Context, list: ArrayList<LocalMedia>, link: String) {
            val intent = Intent(context, VideoDuplicateProcessActivity::class.java)
            intent.putParcelableArrayListExtra("dataList", list)
            intent.putExtra("linkUrl", link)
            context.startActivity(intent)
        }
    }
    private var link: String? = null
    private val adapter by lazy { DuplicateProcessAdapter() }
    private val rewardAdCallback = object : RewardAdCallback {
        override fun onRewardVerified(isReward: Boolean) {
            super.onRewardVerified(isReward)
            if (isReward) {
                // 奖励发放成功
                ToastUtils2.show(R.string.wallet_reward_suc)
                // This timestamp lets checkRewardAd skip the ad for the next 24 hours and serves
                // as the base for the reward point's interval check.
                CacheUtil.putLong("duplicateLookRewardAd", System.currentTimeMillis())
                ViewUtils.show(binding.mainDupRl)
                titleBinding.titleTv.setText(R.string.video_duplicate_process)
                // Processing starts here only when the reward is verified; an unrewarded close
                // leaves the list unprocessed.
                viewModel.startProcess(adapter.S().toList(), link)
            }
        }
    }
    private val listObserver = Observer<List<VideoDuplicateProcessEntity>> {
        adapter.e0(it)
    }
    private val itemChangedObserver = Observer<Int> {
        adapter.m(it)
    }
    private val completeObserver = Observer<Boolean> {
        titleBinding.titleTv.setText(R.string.video_duplicate_process_complete)
        ViewUtils.show(binding.saveBtn)
    }
    override fun createViewModel(): DuplicateProcessViewModel {
        return ViewModelProvider(this)[DuplicateProcessViewModel::class.java]
    }

    override fun createBinding(): VideoDuplicateProcessBinding {
        return VideoDuplicateProcessBinding.c(layoutInflater)
    }

    private fun checkRewardAd() {
        val lastTime = CacheUtil.getLong("duplicateLookRewardAd")
        // The ad is waived for a day after a verified reward: a reward at 1,000,000 ms waives it
        // until 1,000,000 + 86,400,000 = 87,400,000 ms. With no stored time the sum stays in the
        // past, so the ad is required.
        val isLookReward = lastTime + TimeConstants.DAY > System.currentTimeMillis()
        val rewardList = RewardPointRepository.getRewardPointList()
        LogUtils.log("是否看过激励Ad:${isLookReward}，是否是vip：${PrivacyPolicy.isVip()}，是否有激励Ad点数据：${rewardList.isNullOrEmpty()}")
        if (isLookReward || PrivacyPolicy.isVip()) {
            ViewUtils.show(binding.mainDupRl)
            titleBinding.titleTv.setText(R.string.video_duplicate_process)
            // Adapter items are copied to a list so the view model gets a snapshot.
            viewModel.startProcess(adapter.S().toList(), link)
        } else {
            val ad = AdManager.getInstance() as AdManager
            ad.setRewardAdCallback(rewardAdCallback)
            if (!rewardList.isNullOrEmpty()) {
                // 取指定激励点位，校验展示间隔
                var rewardPointAdEntity = rewardList[0]
                for (item in rewardList) {
                    if (TextUtils.equals(item.name, "getVideoRequstSucess")) {
                        rewardPointAdEntity = item
                        break
                    }
                }
                // timeInterval is in seconds. With lastTime 10,000 ms and an interval of 60, the
                // dialog appears only after 70,000 ms. Otherwise nothing is shown and processing
                // does not start on this pass.
                if (System.currentTimeMillis() > (lastTime + (rewardPointAdEntity.timeInterval.toInt() * 1000))) {
                    HintDialog.create(this).setContent(rewardPointAdEntity.toastContent).setShowCancel(true)
                        .setOnConfirmListener(object : BaseAlertDialog.OnConfirmListener {
                            override fun onDialogConfirm(dialog: BaseAlertDialog<*>) {
                                AdManager.getInstance().show()
                            }
                        }).setNotCancelable(true)
                        .setTitleText(rewardPointAdEntity.toastTitle).showIfAlive()
                }
            } else {
                AdManager.getInstance().show()
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        AnalyticsHelper.onEvent("startVideoDuplicate")
        setStatusBarColor(R.color.white_ff_color)
        val dataList = intent?.getParcelableArrayListExtra<LocalMedia>("dataList")
        link = intent?.getStringExtra("linkUrl")
        // With no item animator, frequent single-item updates redraw without change animations.
        binding.recyclerView.itemAnimator = null
        adapter.c0(this)
        binding.recyclerView.adapter = adapter
        // The entities from the intent are shown before processing begins. Later updates come
        // through the observers below.
        adapter.e0(viewModel.convertToEntities(dataList))
        ClickUtils.f(binding.saveBtn, this)
        viewModel.getListLiveData().observe(this, listObserver)
        viewModel.getItemChangedLiveData().observe(this, itemChangedObserver)
        viewModel.getCompleteLiveData().observe(this, completeObserver)
        // This runs after the observers are registered, so results from startProcess reach the
        // adapter.
        checkRewardAd()
    }

    override fun onBackPressed() {
        // Leaving mid-process requires confirmation. Running FFmpeg work is cancelled before
        // finishing.
        if (viewModel.isProcessing()) {
            HintDialog.create(this).setContentRes(R.string.exit_hint).onConfirm {
                FfmpegCleanup.cancelAll()
                FFmpegCropper.cancel()
                finish()
            }.showIfAlive()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_btn -> {
                // Taps on save are ignored until processing ends.
                if (viewModel.isProcessing()) return
                // When the hint is enabled and storage permission is missing, saving waits until
                // the permission is granted.
                if (ConfigUtils.isPermissionHintEnabled() && !PermissionUtils.hasStoragePermission()) {
                    HintDialog.create(this).setContentRes(R.string.video_duplicate_process_permission_save_hint)
                        .setConfirmText(R.string.login_agree).setCancelText(R.string.login_no_agree)
                        .setOnConfirmListener(object : BaseAlertDialog.OnConfirmListener {
                            override fun onDialogConfirm(dialog: BaseAlertDialog<*>) {
                                PermissionUtils.requestStoragePermission(this@VideoDuplicateProcessActivity, object : PermissionUtils.PermissionCallback {
                                    override fun onSuccess() {
                                        super.onSuccess()
                                        viewModel.save(adapter.S())
                                    }
                                })
                            }
                        }).showIfAlive()
                } else {
                    HintDialog.create(this).setContentRes(R.string.confirm_save).setOnConfirmListener(object : BaseAlertDialog.OnConfirmListener {
                        override fun onDialogConfirm(dialog: BaseAlertDialog<*>) {
                            viewModel.save(adapter.S())
                        }
                    }).showIfAlive()
                }
            }
        }
    }

    override fun i(adapter: e_2<VideoDuplicateProcessEntity, *>, view: View, i: Int) {
        val entity = adapter.P(i)
        // Only items with status 5 and a non-empty duplicatePath open the player.
        if (entity != null && entity.status == 5 && !TextUtils.isEmpty(entity.duplicatePath)) {
            VideoDuplicatePlayActivity.start(this, entity.localMedia!!.realPath, entity.duplicatePath)
        }
    }

}
