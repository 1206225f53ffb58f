/*
 * Screen for pasting a video link, extracting it through VideoExtractViewModel, playing the result
 * and saving the video or chosen frame pictures. Input flows from the text field or clipboard,
 * through a permission check, to the view model. The view model answers through LiveData, and the
 * observers declared as fields turn that into button states, a progress row, a picture grid and
 * dialogs. A URL emitted on urlData may first be gated behind a rewarded-ad dialog before download
 * and playback start. One ExoPlayer at a time is held in player, replaced on each new URL and
 * released in onDestroy.
 */
package com.fenrelor.ui.activity.video

import app.media.PauseOnStopObserver
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.fenrelor.R
import com.fenrelor.databinding.ActivityVideoExtractBinding
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.activity.base.BaseToolBindingActivity
import com.fenrelor.ui.adapter.VideoExtractPictureAdapter
import com.fenrelor.ui.viewmodel.VideoExtractViewModel
import com.blankj.utilcode.util.ClickUtils
import ads.reward.RewardVideoAd
import app.callback.RewardVideoAdListener
import app.db.repo.RewardAdPointRepository
import app.db.repo.UserVipManager
import app.listener.TextWatcherListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.AppUtil
import app.util.KvStore
import app.media.hide
import app.media.show

class VideoExtractActivity : BaseToolBindingActivity<ActivityVideoExtractBinding>(), View.OnClickListener,
    TextWatcherListener {

    /**
     * Obtained through ViewModelProvider, so the same instance outlives configuration changes of
     * this activity.
     */
    private val viewModel: VideoExtractViewModel by lazy {
        ViewModelProvider(this).get(VideoExtractViewModel::class.java)
    }

    private val pictureAdapter: VideoExtractPictureAdapter by lazy {
        VideoExtractPictureAdapter(ArrayList())
    }

    /**
     * True means idle, so the button is usable and shows the download label; false disables it and
     * shows the in-progress label.
     */
    private val downloadButtonObserver = Observer<Boolean> {
        mBinding.downloadVideoBtn.isEnabled = it
        mBinding.downloadVideoBtn.setText(if (it) R.string.download_video else R.string.video_downloading)
    }

    private val picturesObserver = Observer<List<String>> {
        pictureAdapter.replaceItems(it)
    }

    /**
     * The first value sets whether the button is enabled and the second is a string resource for
     * its label; both messageData and the adapter feed it, and the latest emission wins.
     */
    private val downloadStateObserver = Observer<Pair<Boolean, Int>> {
        mBinding.downloadSelectPictureBtn.isEnabled = it.first
        mBinding.downloadSelectPictureBtn.setText(it.second)
    }

    private val loadingObserver = Observer<Boolean> {
        if (it) {
            LoadingDialog.factory.show(this)
        } else {
            LoadingDialog.factory.dismissShowing()
        }
    }

    /**
     * The timestamp under lookRewardAd marks the last rewarded view, and 24 * 60 * 60 * 1000 =
     * 86,400,000 ms, so a view at time T skips all gating until T + 86,400,000.
     */
    private val urlObserver = Observer<String> {
        val look = KvStore.getLong("lookRewardAd")
        val ongoing = (look + 24 * 60 * 60 * 1000 > System.currentTimeMillis())
        val list = RewardAdPointRepository.loadAll()
        // The ad path runs only outside that window, for non-VIP users, and when at least one ad
        // point is stored; otherwise the else branch proceeds at once.
        if (!ongoing && !UserVipManager.isVip() && !list.isNullOrEmpty()) {
            // The first stored point is the fallback when no entry carries the name
            // getVideoRequstSucess.
            var rewordAdPoint = list[0]
            for(entity in list) {
                if (TextUtils.equals(entity.name, "getVideoRequstSucess")) {
                    rewordAdPoint = entity
                    break
                }
            }
            // timeInterval is in seconds; since this branch already implies 86,400,000 ms have
            // passed, the test only blocks when timeInterval exceeds 86,400 seconds, and then this
            // emission neither shows a dialog nor plays anything.
            if (System.currentTimeMillis() > look + rewordAdPoint.timeInterval * 1000) {
                HintDialog.create(this)
                    .setMessage(rewordAdPoint.toastContent)
                    .setCancelHidden(true)
                    .setConfirmListener { dialog ->
                        val rewardVideoAd = RewardVideoAd()
                        // Stays disabled while the ad is shown and is enabled again in onAdClose.
                        mBinding.extractVideoBtn.isEnabled = false
                        rewardVideoAd.loadAd(
                            this,
                            getString(R.string.csj_reward_ad_id),
                            object : RewardVideoAdListener {
                                // Handled the same way as closing the ad
                                override fun onDismiss() {
                                    // Sends a dismissal through the same re-enable and reward
                                    // check as a close.
                                    onAdClose()
                                }

                                override fun onAdClose() {
                                    super.onAdClose()
                                    mBinding.extractVideoBtn.isEnabled = true
                                    // Only a valid reward stores a new timestamp, opening a fresh
                                    // 24-hour window, before the same three steps as the ungated
                                    // branch run with the URL this observer received.
                                    if (rewardVideoAd.isRewardValid()) {
                                        KvStore.put("lookRewardAd", System.currentTimeMillis())
                                        viewModel.downloadingData.postValue(true)
                                        viewModel.downloadIfEnabled()
                                        playUrl(it)
                                    }
                                }
                            })
                    }
                    .setBlockCancel(true)
                    .setTitleText(rewordAdPoint.toastTitle)
                    .showDialog()
            }
        } else {
            // postValue hands the true value to observers on the main thread afterwards instead of
            // setting it right here.
            viewModel.downloadingData.postValue(true)
            viewModel.downloadIfEnabled()
            playUrl(it)
        }
    }

    override fun createBinding() = ActivityVideoExtractBinding.inflate(layoutInflater)

    override fun getPageTitle(): String = AppUtil.getString2(R.string.video_extract_title)

    /**
     * An empty field clears the URL in the view model, turns the paste control back to paste and
     * disables both video buttons; any text makes it a clear control and enables extraction.
     */
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        val url = s?.toString() ?: ""
        if (url.isEmpty()) {
            viewModel.setVideoUrl("")
            mBinding.pasteTv.setText(R.string.paste)
            mBinding.extractVideoBtn.isEnabled = false
            mBinding.downloadVideoBtn.isEnabled = false
            mBinding.downloadVideoBtn.setText(R.string.download_video)
        } else {
            mBinding.pasteTv.setText(R.string.clean)
            mBinding.extractVideoBtn.isEnabled = true
        }
    }

    /**
     * While finishedData is true the progress row replaces the one-key checkbox, and false swaps
     * them back.
     */
    private val progressVisibilityObserver = Observer<Boolean> {
        if (it) {
            mBinding.progressBarRl.show()
            mBinding.oneKeyDownloadCb.hide()
        } else {
            mBinding.progressBarRl.hide()
            mBinding.oneKeyDownloadCb.show()
        }
    }

    /**
     * The value is shown as a percentage, so 40 renders as 40%.
     */
    private val progressObserver = Observer<Int> {
        mBinding.downloadPb.progress = it
        mBinding.downloadPercentTv.text = "$it%"
    }

    /**
     * Observers are bound to this activity's lifecycle, so LiveData delivers only while the screen
     * is at least started and drops them on destroy.
     */
    override fun initAfterViews() {
        viewModel.urlData.observe(this, urlObserver)
        viewModel.pageCountData.observe(this, progressObserver)
        viewModel.loadingData.observe(this, loadingObserver)
        viewModel.finishedData.observe(this, progressVisibilityObserver)
        viewModel.downloadingData.observe(this, downloadButtonObserver)
        viewModel.imagesData.observe(this, picturesObserver)
        viewModel.messageData.observe(this, downloadStateObserver)
        // Shares the observer with messageData, so selection changes in the grid and view model
        // messages drive the same button.
        pictureAdapter.liveData.observe(this, downloadStateObserver)
        ClickUtils.applySingleDebouncing(mBinding.pasteTv, this)
        ClickUtils.applySingleDebouncing(mBinding.oneKeyDownloadCb, this)
        ClickUtils.applySingleDebouncing(mBinding.downloadSelectPictureBtn, this)
        ClickUtils.applySingleDebouncing(mBinding.downloadVideoBtn, this)
        // Extraction uses a longer 2500 ms debounce than the other controls.
        ClickUtils.applySingleDebouncing(mBinding.extractVideoBtn, 2500L, this)
        mBinding.inputUrlEt.addTextChangedListener(this)
        // Restores the one-key preference saved on each checkbox click.
        mBinding.oneKeyDownloadCb.isChecked = KvStore.getBoolean("oneKeyDownloadVideo")
        mBinding.pictureRv.addItemDecoration(GridItemDecoration(3, 10))
        mBinding.pictureRv.adapter = pictureAdapter
        // Tries the clipboard once the views are wired, so any pasted link reaches the field and
        // the view model at start.
        pasteFromClipboard()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.paste_tv -> {
                // One control toggles: with an empty field it pastes, otherwise it clears the
                // field, which triggers the empty branch of afterTextChanged.
                if (TextUtils.isEmpty(mBinding.inputUrlEt.text.toString())) {
                    pasteFromClipboard()
                } else {
                    mBinding.inputUrlEt.setText("")
                }
            }
            // Each storage-dependent action runs only from onSuccess, so a refused permission
            // leaves it undone.
            R.id.download_select_picture_btn -> {
                PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                    override fun onSuccess() {
                        viewModel.downloadAll(pictureAdapter.selectedImagesMap)
                    }
                })
            }
            R.id.one_key_download_cb -> {
                // Reads isChecked after the click has already toggled it, so the new state is
                // stored.
                KvStore.put("oneKeyDownloadVideo", mBinding.oneKeyDownloadCb.isChecked)
            }
            R.id.download_video_btn -> {
                PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                    override fun onSuccess() {
                        viewModel.downloadVideo()
                    }
                })
            }
            R.id.extract_video_btn -> {
                PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                    override fun onSuccess() {
                        viewModel.loadVideoUrl(mBinding.inputUrlEt.text.toString())
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    private fun pasteFromClipboard() {
        // Fills the field with AppUtil.getClipboardText() and passes the same value on. Any exception
        // is only printed, leaving the field as it was.
        try {
            val clipboardText = AppUtil.getClipboardText()
            mBinding.inputUrlEt.setText(clipboardText)
            viewModel.downloadWithPermission(this, clipboardText)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The observer lambda reads this field on each lifecycle event, so it always sees the current
     * player or null.
     */
    private var player: ExoPlayer? = null
    init {
        // The video pauses while the screen is stopped and plays again when it comes back.
        lifecycle.addObserver(PauseOnStopObserver { player })
    }
    private fun playUrl(url: String) {
        // Frees the previous player before its reference is overwritten, keeping at most one
        // instance alive.
        releasePlayer()
        mBinding.hintIv.hide()
        player = ExoPlayer.Builder(this).build()
        mBinding.playerView.player = player
        val mediaItem = MediaItem.fromUri(url)
        player?.let {
            it.setMediaItem(mediaItem)
            it.prepare()
            it.addAnalyticsListener(object : AnalyticsListener {
                override fun onPlaybackStateChanged(
                    eventTime: AnalyticsListener.EventTime,
                    playbackState: Int
                ) {
                    super.onPlaybackStateChanged(eventTime, playbackState)
                }
            })
            it.play()
        }
    }

    /**
     * Nulls the reference after release, so a second call, such as from onDestroy after playback
     * ended, does nothing.
     */
    private fun releasePlayer() {
        player?.let {
            it.release()
            player = null
            mBinding.playerView.player = null
            // Also clears any views left in the player view's ad container.
            mBinding.playerView.getAdViewGroup().removeAllViews()
        }
    }

    companion object {
        /**
         * Launches this screen with no extras, so it always starts with the clipboard as its only
         * input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoExtractActivity::class.java))
        }
    }
}
