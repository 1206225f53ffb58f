/*
 * Controls the device flashlight in three exclusive modes: fast blinking, slow blinking and steady
 * light. Each click first stops any running blinker and waits for it. Clicking the mode that is
 * already selected switches the light off, and any other mode button starts that mode. Blinking
 * runs on a single-thread scheduled executor that flips the torch at a fixed rate. checkedId
 * remembers the selected button, and the torch is always addressed through camera id "0".
 */
package com.fenrelor.ui.activity.torch

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton

import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TorchActivity : BaseToolActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TorchActivity::class.java))
        }
    }

    /**
     * Only toggleTorch flips this. Direct turnOn and turnOff calls leave it unchanged.
     */
    private var torchOn = false
    private var executor: ScheduledThreadPoolExecutor? = null
    private lateinit var mCameraManager: CameraManager

    /**
     * Id of the selected mode button, or 0 when none is selected.
     */
    private var checkedId = 0

    private lateinit var mCoverIV: ImageView
    private lateinit var mHighFreqRB: RadioButton
    private lateinit var mLowFreqRB: RadioButton
    private lateinit var mLongBrightRB: RadioButton

    /**
     * The order of adding in initAfterViews fixes the indices 0, 1 and 2 that highlightMode uses.
     */
    private val modeButtons = ArrayList<RadioButton>()

    override val titleResId: Int get() {
        return R.string.torch_title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_torch
    }

    override fun initAfterViews() {
        mCoverIV = findViewById(R.id.torch_cover_iv)
        mHighFreqRB = findViewById(R.id.torch_high_freq_rb)
        mLowFreqRB = findViewById(R.id.torch_low_freq_rb)
        mLongBrightRB = findViewById(R.id.torch_long_bright_rb)
        mHighFreqRB.setOnClickListener(this)
        mLowFreqRB.setOnClickListener(this)
        mLongBrightRB.setOnClickListener(this)
        modeButtons.add(mHighFreqRB)
        modeButtons.add(mLowFreqRB)
        modeButtons.add(mLongBrightRB)
        mCameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        "checkedId= ${v?.id}"
        // Stopping first ensures the old schedule can't toggle the torch after the new mode
        // begins.
        stopBlinking()
        // Example: tapping slow blink sets checkedId and toggles every 500 ms. Tapping it again
        // matches, turns the light off, restores the cover and resets checkedId to 0.
        if (v != null && checkedId == v.id) {
            turnOff()
            mCoverIV.setImageResource(R.mipmap.ic_torch_init_cover)
            (v as RadioButton).isChecked = false
            checkedId = 0
        } else {
            when (v?.id) {
                R.id.torch_high_freq_rb -> {
                    startBlinking(100)
                    highlightMode(0, R.mipmap.ic_torch_high_freq_cover)
                }
                R.id.torch_low_freq_rb -> {
                    startBlinking(500)
                    highlightMode(1, R.mipmap.ic_torch_low_freq_cover)
                }
                R.id.torch_long_bright_rb -> {
                    turnOn()
                    highlightMode(2, R.mipmap.ic_torch_long_bright_cover)
                }
            }
            checkedId = v?.id ?: 0
        }
    }

    /**
     * The blinker is stopped before turnOff so that no pending toggle can switch the light back
     * on.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopBlinking()
        turnOff()
    }

    private fun highlightMode(index: Int, imageResId: Int) {
        for (i in 0 until modeButtons.size) {
            if (i == index) {
                mCoverIV.setImageResource(imageResId)
            } else {
                modeButtons[i].isChecked = false
            }
        }
    }

    private fun turnOn() {
        mCameraManager.setTorchMode("0", true)
    }

    private fun turnOff() {
        mCameraManager.setTorchMode("0", false)
    }

    /**
     * With a delay of 0 the first toggle is immediate. At 100 ms the light is on for 100 ms, then
     * off for 100 ms, and so on.
     */
    private fun startBlinking(millis: Long) {
        executor = ScheduledThreadPoolExecutor(1)
        executor?.scheduleAtFixedRate({ toggleTorch() },
                0, millis, TimeUnit.MILLISECONDS)
    }

    private fun stopBlinking() {
        executor?.shutdown()
        // shutdown stops further periodic runs, and this call blocks the calling thread until a
        // toggle in progress has finished.
        executor?.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        executor = null
    }

    private fun toggleTorch() {
        if (!torchOn) turnOn() else turnOff()
        torchOn = !torchOn
    }

}
