/*
 * Measures ambient noise and shows it on screen: once audio permission is held, the start button
 * flips between recording and idle, and NoiseDetectViewModel sends each level as a String through
 * amplitudeLiveData. showNoiseLevel turns that level into a large number plus a range-based look,
 * loading one APNG asset into animaIv and recoloring the gradient behind the root view. Without
 * the permission, a HintDialog asks first, and NoiseDetectPermissionListener calls back into
 * toggleCheck through the companion once permission is granted. The start button's text is the
 * only record of whether detection is running.
 */
package com.fenrelor.ui.activity.sound

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.NoiseDetectViewModel
import app.image.glide.ImageLoadHelper
import app.media.hide
import app.media.makeInvisible
import app.media.show
import app.permission.PermissionHelper
import app.util.AppUtil
import app.util.LogUtil
import com.fenrelor.databinding.ActivityNoiseDetectBinding

class NoiseDetectActivity :
    BaseToolTitleActivity<ActivityNoiseDetectBinding, NoiseDetectViewModel>(R.string.noise_title),
    View.OnClickListener {

    companion object {
        /**
         * Gives NoiseDetectPermissionListener a way to reach the private toggleCheck once
         * permission is granted.
         */
        fun toggleDetection(activity: NoiseDetectActivity) {
            activity.toggleCheck()
        }
    }

    private var pulseAnimator: ValueAnimator? = null
    private var rotateAnimator: ValueAnimator? = null
    /**
     * Holds the asset path last loaded into animaIv, or empty when none is loaded, so
     * loadLevelAnimation reloads only when the range changes.
     */
    private var currentAnimPath: String = ""
    /**
     * Created in initView and set as the root background. applyLevelStyle recolors it in place,
     * and it is null until initView runs.
     */
    private var gradientDrawable: GradientDrawable? = null
    /**
     * These are the initial top and bottom gradient colors; the idle style in showNoiseLevel uses
     * the same two color resources.
     */
    private var startColor: Int = ColorUtils.getColor(R.color.blue_00_color)
    private var endColor: Int = ColorUtils.getColor(R.color.white_ff_color)

    override fun createViewModel(): NoiseDetectViewModel {
        return ViewModelProvider(this)[NoiseDetectViewModel::class.java]
    }

    override fun createBinding(): ActivityNoiseDetectBinding {
        return ActivityNoiseDetectBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Builds the collapsible range guide: each range name is bold on its own line, followed by
        // its description and a blank line.
        SpanUtils.with(mBinding.desTv)
            .append(getString(R.string.noise_size_30_50) + ":\n")
            .setBold()
            .append(getString(R.string.noise_size_30_50_des))
            .append("\n\n")
            .append(getString(R.string.noise_size_50) + ":\n")
            .setBold()
            .append(getString(R.string.noise_size_50_des))
            .append("\n\n")
            .append(getString(R.string.noise_size_70) + ":\n")
            .setBold()
            .append(getString(R.string.noise_size_70_des))
            .append("\n\n")
            .append(getString(R.string.noise_size_90) + ":\n")
            .setBold()
            .append(getString(R.string.noise_size_90_des))
            .append("\n")
            .create()

        gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                startColor, endColor
            )
        )
        mBinding.root.background = gradientDrawable

        ClickUtils.applySingleDebouncing(mBinding.desTitleTv, this)
        // Start taps are debounced with a 1500 ms window, so a quick double tap cannot start and
        // stop detection at once.
        ClickUtils.applySingleDebouncing(mBinding.startBtn, 1500, this)

        mViewModel.amplitudeLiveData.observe(this, resultObserver)
        // Draws 0 with the idle style before any level arrives.
        showNoiseLevel("-1")
    }

    override fun onBackPressed() {
        // While the description is open, back collapses it and restores the title instead of
        // leaving the screen.
        if (mBinding.desTv.visibility == View.VISIBLE) {
            mBinding.desTv.visibility = View.GONE
            mBinding.desTitleTv.setText(R.string.noise_des_title)
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.des_title_tv -> {
                if (mBinding.desTv.visibility == View.GONE) {
                    mBinding.desTv.visibility = View.VISIBLE
                    mBinding.desTitleTv.setText(R.string.noise_des_title_collapse)
                } else {
                    mBinding.desTv.visibility = View.GONE
                    mBinding.desTitleTv.setText(R.string.noise_des_title)
                }
            }

            R.id.start_btn -> {
                // With permission, a tap flips detection directly; otherwise the dialog's confirm
                // button requests audio, and the listener toggles detection on success.
                if (PermissionHelper.isAudioGranted()) {
                    toggleCheck()
                } else {
                    HintDialog.create(this)
                        .setMessageRes(R.string.noise_permission_stop_check_hint)
                        .setConfirmTextRes(R.string.login_agree)
                        .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                            override fun onButtonClick(dialog: BaseAlertDialog) {
                                PermissionHelper.requestAudio(
                                    this@NoiseDetectActivity,
                                    NoiseDetectPermissionListener(this@NoiseDetectActivity)
                                )
                            }
                        }).showDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recording and animations are stopped together with the screen.
        mViewModel.stopRecording()
        this@NoiseDetectActivity.stopAnimations()
    }

    private fun onNoiseLevel(level: String) {
        showNoiseLevel(level)
    }

    private fun showNoiseLevel(level: String) {
        LogUtil.logInfoDefault("噪音大小：$level")
        // A level of 0 is dropped entirely, leaving the last number and style on screen; -1 is the
        // idle value this class passes itself.
        if (level.toInt() == 0) return

        SpanUtils.with(mBinding.sizeTv)
            .append(if (level.toInt() == -1) "0" else level)
            .setFontSize(58, true)
            .setBold()
            .append("\n")
            .append(getString(R.string.noise_size))
            .create()

        // Ranges are inclusive, and each one picks an asset, a hint and a gradient pair: 55 lands
        // in 50..69 and loads ic_noise_2 with noise_size_50_des. Any other level, such as 5, 250
        // or -1, falls to the idle branch.
        if (level.toInt() in 10..49) {
            loadLevelAnimation("assets://apng/ic_noise_1.png")
            this@NoiseDetectActivity.applyLevelStyle(
                R.string.noise_size_30_50_des,
                Color.parseColor("#209C35"),
                Color.parseColor("#E0FFE1")
            )
        } else if (level.toInt() in 50..69) {
            loadLevelAnimation("assets://apng/ic_noise_2.png")
            this@NoiseDetectActivity.applyLevelStyle(
                R.string.noise_size_50_des,
                Color.parseColor("#231478"),
                Color.parseColor("#2C6EF1")
            )
        } else if (level.toInt() in 70..89) {
            loadLevelAnimation("assets://apng/ic_noise_3.png")
            this@NoiseDetectActivity.applyLevelStyle(
                R.string.noise_size_70_des,
                Color.parseColor("#C57300"),
                Color.parseColor("#FFFD90")
            )
        } else if (level.toInt() in 90..200) {
            loadLevelAnimation("assets://apng/ic_noise_4.png")
            this@NoiseDetectActivity.applyLevelStyle(
                R.string.noise_size_90_des,
                Color.parseColor("#941313"),
                Color.parseColor("#FF9595")
            )
        } else {
            // Stopping the animation clears currentAnimPath. Coming back to the same range
            // later loads the animation again.
            this@NoiseDetectActivity.stopAnimations()
            currentAnimPath = ""
            // Passing 0 keeps the current hint text while the gradient returns to its starting
            // colors.
            this@NoiseDetectActivity.applyLevelStyle(
                0,
                ColorUtils.getColor(R.color.blue_00_color),
                ColorUtils.getColor(R.color.white_ff_color)
            )
        }
    }

    private fun loadLevelAnimation(path: String) {
        // 避免重复加载
        if (!TextUtils.equals(currentAnimPath, path)) {
            currentAnimPath = path
            ImageLoadHelper.loadImageNoPlaceholder(currentAnimPath, mBinding.animaIv)
        }
    }

    private fun applyLevelStyle(@StringRes desRes: Int, startColor: Int, endColor: Int) {
        // A resource id of 0 means the text is left unchanged; the idle branch relies on this.
        if (desRes != 0) {
            mBinding.noiseHintTv.setText(desRes)
        }
        // Updates the drawable already set as the root background, so the screen recolors without
        // reassigning it.
        gradientDrawable?.setColors(intArrayOf(startColor, endColor))
    }

    private fun toggleCheck() {
        // Detection state is read from the button text: if it reads noise_start_check, detection
        // starts, otherwise it stops. Changing those texts elsewhere changes this choice.
        if (TextUtils.equals(
                getString(R.string.noise_start_check),
                mBinding.startBtn.text.toString()
            )
        ) {
            //开始检测
            AppUtil.onEventKey("noiseDetectStart")
            mBinding.startBtn.setBackgroundResource(R.drawable.bg_btn_stroke_selected_selector)
            mBinding.startBtn.setTextColor(ColorUtils.getColor(R.color.blue_00_color))
            mBinding.startBtn.setText(R.string.noise_stop_check)
            mBinding.startHintTv.hide()
            mBinding.animaIv.show()
            mBinding.noiseHintTv.show()
            mViewModel.startRecording(this)
        } else {
            //结束检测
            mViewModel.stopRecording()
            mBinding.startBtn.setBackgroundResource(R.drawable.bg_btn_solid_enabled_selector)
            mBinding.startBtn.setTextColor(ColorUtils.getColor(R.color.white_ff_color))
            mBinding.startBtn.setText(R.string.noise_start_check)
            mBinding.startHintTv.show()
            mBinding.animaIv.makeInvisible()
            mBinding.noiseHintTv.hide()
            // Resets the number to 0 and the screen to the idle style, and clears the loaded asset
            // path.
            showNoiseLevel("-1")
        }
    }

    private fun stopAnimations() {
        pulseAnimator?.cancel()
        rotateAnimator?.cancel()
        // Returns when the view holds no animated drawable; a drawable that is not running is left
        // alone.
        val drawable: Animatable = mBinding.animaIv.drawable as? Animatable ?: return
        if (drawable.isRunning) {
            drawable.stop()
        }
    }

    /**
     * Every level the view model emits goes through onNoiseLevel to showNoiseLevel.
     */
    private val resultObserver = Observer<String> { level -> this.onNoiseLevel(level) }
}
