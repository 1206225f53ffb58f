/*
 * Shows a preview of an audio file whose path arrives in the "audioPath" extra, and acts as the
 * view for VideoToAudioPreviewPresenter through the WallpaperDetailView callbacks. Here those
 * callbacks drive the seek bar, both time labels, the play toggle and the enabled state of two
 * buttons. Button clicks go back into the presenter, which also receives seek bar changes directly
 * as their listener. setName switches the screen from the player panel to an address panel and
 * relabels the two lower buttons, while their click ids stay the same. The presenter must exist
 * before any click or seek event, so initAfterViews creates it before wiring listeners and
 * preparing the player.
 */
package com.fenrelor.ui.activity.video

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import app.presenter.VideoToAudioPreviewPresenter
import app.wallpaper.callback.WallpaperDetailView
import app.util.AppUtil
import app.permission.PermissionHelper
import app.permission.PermissionListener

class VideoToAudioPreviewActivity : BaseToolActivity(), WallpaperDetailView {
    companion object Launcher {
        /**
         * The extra key must match the one read in initAfterViews, which throws if the extra is
         * absent.
         */
        fun start(context: Context, audioPath: String) {
            val intent = Intent(context, VideoToAudioPreviewActivity::class.java)
            intent.putExtra("audioPath", audioPath)
            context.startActivity(intent)
        }
    }

    private lateinit var mCopyAddressLLayout: LinearLayoutCompat
    private lateinit var mAudioAddressTV: TextView

    private lateinit var mPlayerLLayout: LinearLayoutCompat
    private lateinit var mSeekBar: SeekBar
    private lateinit var mCurrentTimeTV: TextView
    private lateinit var mPlayerIV: ImageView
    private lateinit var mTotalTimeTV: TextView
    private lateinit var mSaveLocalBtn: Button
    private lateinit var mToNetworkAddressBtn: Button
    private lateinit var mShareBtn: Button

    private lateinit var mPresenter: VideoToAudioPreviewPresenter

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.player_iv -> {
                // The flag is flipped before the call, so the presenter receives the state after
                // the tap, not before it.
                mPlayerIV.isSelected = !mPlayerIV.isSelected
                mPresenter.pauseOrResume(mPlayerIV.isSelected)
            }

            R.id.save_local_btn -> {
                // saveAudio is called only from onSuccess, so it runs only once storage-write
                // permission is granted.
                PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                    override fun onSuccess() {
                        super.onSuccess()
                        mPresenter.saveAudio()
                    }
                })
            }

            R.id.to_network_address_btn -> {
                // Sends whatever the address label shows at click time, which is the audioUrl
                // after setName has run.
                mPresenter.onButtonClick(mAudioAddressTV.text.toString())
            }

            R.id.shape_audio_btn -> {
                mPresenter.showShareDialog(this)
            }


        }
    }


    override fun setDesc(time: String?) {
        mCurrentTimeTV.text = time
    }

    override fun setDark(dark: Boolean) {
        // One flag drives both buttons, so they are always enabled or disabled together.
        setToNetworkEnabled(dark)
        setShareEnabled(dark)
    }

    fun setToNetworkEnabled(enable: Boolean) {
        mToNetworkAddressBtn.isEnabled = enable
    }

    fun setShareEnabled(enable: Boolean) {
        mShareBtn.isEnabled = enable
    }

    override fun setName(audioUrl: String?) {
        // Shows the address panel and hides the player, so the seek bar and play toggle are no
        // longer visible.
        mCopyAddressLLayout.visibility = View.VISIBLE
        mPlayerLLayout.visibility = View.GONE
        mAudioAddressTV.text = audioUrl
        mToNetworkAddressBtn.setText(R.string.copy_address)
        mShareBtn.setText(R.string.back_home)
    }

    override fun setSelectable(selected: Boolean) {
        mPlayerIV.isSelected = selected
    }

    override fun setColumns(columns: Int) {
        // Progress is read against the max set in setSpan, so a span of 5000 with columns 2500
        // puts the thumb halfway.
        mSeekBar.progress = columns
    }

    override fun setTag(time: String?) {
        mTotalTimeTV.text = time
    }

    override fun setSpan(span: Int) {
        mSeekBar.max = span
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told after the activity's own teardown, so it gets its own chance to
        // clean up.
        mPresenter.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_video_to_audio_preview

    override fun getPageTitle(): String = AppUtil.getString(R.string.edit)

    override fun initAfterViews() {
        mCopyAddressLLayout = findViewById(R.id.copy_address_ll)
        mAudioAddressTV = findViewById(R.id.audio_address_tv)
        mPlayerLLayout = findViewById(R.id.player_ll)
        mSeekBar = findViewById(R.id.seek_bar)
        mCurrentTimeTV = findViewById(R.id.current_time_tv)
        mPlayerIV = findViewById(R.id.player_iv)
        mTotalTimeTV = findViewById(R.id.total_time_tv)
        mSaveLocalBtn = findViewById(R.id.save_local_btn)
        mToNetworkAddressBtn = findViewById(R.id.to_network_address_btn)
        mShareBtn = findViewById(R.id.shape_audio_btn)
        // Created before the listeners below, because onClick and the seek bar callbacks touch
        // mPresenter and a lateinit read before assignment throws.
        mPresenter = VideoToAudioPreviewPresenter(this, this)
        mPlayerIV.setOnClickListener(this)
        mSaveLocalBtn.setOnClickListener(this)
        mToNetworkAddressBtn.setOnClickListener(this)
        mShareBtn.setOnClickListener(this)
        mSeekBar.setOnSeekBarChangeListener(mPresenter)
        // The !! makes the activity fail at once if it was started without the extra.
        val audioPath = intent.getStringExtra("audioPath")!!
        mPresenter.preparePlayer(audioPath)
    }
}
