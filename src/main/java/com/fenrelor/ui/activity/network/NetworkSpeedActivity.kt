/*
 * Runs a network speed test screen. The start button asks the view model to begin or stop a test,
 * and three LiveData streams report back the test phase, live speed samples and the final result.
 * Each live sample is shown as spanned text and animated onto a dial: a pointer rotates and an arc
 * sweeps, starting from the last stored angle. The testing flag and the button's look are flipped
 * together in toggleTest, which runs when a test starts, when the user stops it, and when a result
 * with code 1 arrives. onDestroy also stops the test.
 */
package com.fenrelor.ui.activity.network

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.fenrelor.entities.NetworkSpeedEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.NetworkSpeedViewModel
import app.util.ToastUtil
import com.fenrelor.databinding.ActivityNetworkSpeedBinding as NetworkSpeedBinding
import app.media.makeInvisible as invisible
import app.media.show as visible
import kotlin.math.abs

class NetworkSpeedActivity : BaseToolTitleActivity<NetworkSpeedBinding, NetworkSpeedViewModel>(R.string.network_speed_title),
    View.OnClickListener {
    /**
     * Mirrors what the start button currently offers; only toggleTest changes it, so button look
     * and flag stay in step.
     */
    private var testing = false
    /**
     * Dial angle the previous animation was heading to. The next animation starts here, and
     * calcDuration measures the distance from it.
     */
    private var lastAngle = 0f

    /**
     * With the value 100, calcDuration works out to 4 ms of animation per degree of pointer
     * travel.
     */
    private var speedScale = 100f

    override fun createViewModel(): NetworkSpeedViewModel {
        return ViewModelProvider(this)[NetworkSpeedViewModel::class.java]
    }

    override fun createBinding(): NetworkSpeedBinding {
        return NetworkSpeedBinding.inflate(layoutInflater)
    }

    override fun initView(state: Bundle?) {
        resetValues()
        showSpeed(viewModel.defaultSpeedText())

        // The 3000 ms debounce ignores further taps on the start button for three seconds, so a
        // test cannot be started and stopped in rapid succession.
        ClickUtils.applySingleDebouncing(binding.startBtn, 3000L, this)
        ClickUtils.applySingleDebouncing(binding.historyTv, this)

        viewModel.stateLiveData()
            .observe(this, stateObserver)

        viewModel.speedLiveData()
            .observe(this, speedObserver)

        viewModel.resultLiveData()
            .observe(this, resultObserver)

    }

    private val stateObserver = Observer<Int> {
        onTestStateChanged(it)
    }

    /**
     * State 1 makes the hint visible with the download text. Any other value, including null, only
     * swaps the text and leaves the hint's visibility as it was.
     */
    private fun onTestStateChanged(state: Int?) {
        if (state == 1) {
            binding.testingHintTv.visible()
            binding.testingHintTv.setText(R.string.network_speed_test_download)
        } else {
            binding.testingHintTv.setText(R.string.network_speed_test_upload)
        }
    }


    private val resultObserver = Observer<Pair<Int, NetworkSpeedEntity?>> {
        onTestResult(it)
    }

    /**
     * Every result first resets the big readout and swings the dial back to zero. Code 1 flips the
     * button back to idle through toggleTest and fills the four summary views from the entity. Any
     * other code only hides the hint and leaves the testing flag unchanged.
     */
    private fun onTestResult(data: Pair<Int, NetworkSpeedEntity?>) {
        showSpeed(viewModel.defaultSpeedText())
        animateToSpeed(0f)
        if (data.first == 1) {
            binding.testingHintTv.setText(R.string.network_speed_test_complete)
            toggleTest()
            data.second?.apply {
                showMaxSpeed(downloadMaxSpeed)
                showUploadSpeed(downloadMinSpeed)
                showAverageSpeed(downloadSpeedAverage)
                showDelay(downloadDelayTime)
            }
        } else {
            binding.testingHintTv.invisible()
        }
    }

    private fun showAverageSpeed(value: Long) {

        showSpeedText(
            binding.speedAverageTv,
            R.string.network_speed_average,
            value
        )
    }


    private fun showMaxSpeed(value: Long) {
        showSpeedText(
            binding.speedDownloadTv,
            R.string.network_speed_fast,
            value
        )
    }

    private val speedObserver = Observer<Long> {
        onSpeedChanged(it)
    }

    private fun onSpeedChanged(speed: Long) {
        showSpeed(speed.toString())
        // clamp to the dial's maximum
        val clampedSpeed = if (speed > 200L * 1024 * 1024) 200L * 1024 * 1024 else speed
        // The clamped value is converted to a dial angle by the view model, scaled by the view's
        // average angle.
        val rotation = viewModel.speedToAngle(clampedSpeed, binding.networkSpeedView.getAverageAngle())
        animateToSpeed(rotation)

    }

    private fun animateToSpeed(speed: Float) {

        // The animation always starts from lastAngle, so a new sample continues from where the
        // previous target was rather than from zero.
        val animator = ValueAnimator.ofFloat(lastAngle, speed).apply {
            duration = calcDuration(speed)
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                // The -130 offset lines the pointer image up with the start of the arc, so angle 0
                // rests the pointer at -130 degrees.
                binding.pointerIv.rotation = -130 + animatedValue
                binding.networkSpeedView.sweepAngle = animatedValue
            }
        }
        animator.start()
        // This is stored right away, not when the animation ends, so a sample arriving
        // mid-animation starts from this target.
        lastAngle = speed
    }

    private fun calcDuration(speed: Float): Long {
        // Integer division comes first: 400 / 100 = 4. Moving from 0 to 90 degrees takes 4 * 90 =
        // 360 ms. Fractions are dropped before subtracting, so 0.5 to 1.4 gives 4 * |0 - 1| = 4
        // ms.
        return (400L / speedScale.toLong()) * abs(lastAngle.toLong() - speed.toLong())
    }

    /**
     * Anything other than the default text must parse as a Long, because it is converted with
     * toLong.
     */
    private fun showSpeed(speed: String) {
        if (TextUtils.equals(speed, viewModel.defaultSpeedText())) {
            SpanUtils.with(binding.networkSpeedTv)
                .appendStyled(speed, 20)
                .create()
        } else {
            // The two parts are joined with a dot at 24 and 15 sp, and the unit follows on its own
            // line in grey at 14 sp.
            val red = viewModel.splitSpeed(speed.toLong())
            SpanUtils.with(binding.networkSpeedTv)
                .appendPair(red[0] + ".", red[1])
                .append("\n")
                .append(viewModel.speedUnit(speed.toLong()))
                .setFontSize(14, true)
                .setForegroundColor(ColorUtils.getColor(R.color.black_22_50_color))
                .create()
        }
    }

    private fun SpanUtils.appendStyled(
        red: String,
        textSizeValue: Int
    ): SpanUtils {
        return append(red)
            .setFontSize(textSizeValue, true)
            .setForegroundColor(ColorUtils.getColor(R.color.black_00_color))
            .setBold()
    }

    /**
     * By default the first part is drawn at 24 sp and the second at 15 sp, both bold and black.
     */
    private fun SpanUtils.appendPair(
        value: String,
        unit: String,
        valueSize: Int = 24,
        unitSize: Int = 15
    ): SpanUtils {
        return appendStyled(value, valueSize).appendStyled(unit, unitSize)
    }

    private fun showSpeedText(textView: AppCompatTextView, stringRes: Int, speedValue: Long) {
        // For zero or a negative value the label gets no unit, and the value reads "- " and "-" at
        // 24 sp each. This is the placeholder resetValues produces.
        val sizeText = if (speedValue > 0) " ${viewModel.speedUnit(speedValue)}" else ""
        val speedList = if (speedValue > 0) viewModel.splitSpeed(speedValue) else arrayOf("- ", "-")
        val red = if (speedValue > 0) speedList[0] + "." else speedList[0]
        val unitSize = if (speedValue > 0) 15 else 24
        SpanUtils.with(textView)
            .append(getString(stringRes) + sizeText)
            .setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.black_22_50_color))
            .append("\n")
            .appendPair(red, speedList[1], 24, unitSize)
            .create()

    }

    private fun showDelay(delayTime: Int) {
        // A delay of 0 or less is shown as the placeholder instead of a number.
        val delay = if (delayTime > 0) delayTime.toString() else "- -"
        val history = getString(R.string.network_speed_history_delay)
        SpanUtils.with(binding.speedDelayTv)
            .append("$history" + "ms")
            .setFontSize(14, true)
            .setForegroundColor(ColorUtils.getColor(R.color.black_22_50_color))
            .append("\n")
            .appendStyled(delay, 24)
            .create()
    }


    private fun showUploadSpeed(min: Long) {
        showSpeedText(
            binding.speedUploadTv,
            R.string.network_speed_slow,
            min
        )
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_btn -> {
                // Connectivity is checked before anything else, so with no network even a running
                // test is not stopped from here.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showResToast(R.string.network_speed_history_no_network_hint)
                    return
                }
                // When a test is running, it is stopped and the dial and readout are cleared, and
                // toggleTest then flips to idle. When idle, toggleTest alone starts a test.
                if (testing) {
                    viewModel.stopTest()
                    viewModel.stopTest()
                    binding.testingHintTv.invisible()
                    animateToSpeed(0f)
                    showSpeed(viewModel.defaultSpeedText())

                }
                toggleTest()
            }
            R.id.history_tv -> {
                ActivityUtils.startActivity(NetworkSpeedHistoryActivity::class.java)
            }
        }
    }

    private fun toggleTest() {
        // Starting resets the four summaries after startTest, so old results do not stay visible
        // during the new run.
        if (!testing) {
            binding.startBtn.setText(R.string.network_speed_stop)
            binding.startBtn.setTextColor(ColorUtils.getColor(R.color.black_22_color))
            binding.startBtn.setBackgroundResource(R.color.gray_97_90_color)
            viewModel.startTest()
            resetValues()
        } else {
            binding.startBtn.setText(R.string.network_speed_start)
            binding.startBtn.setTextColor(ColorUtils.getColor(R.color.white_ff_color))
            binding.startBtn.setBackgroundResource(R.color.blue_00_color)
        }
        testing = !testing
    }

    private fun resetValues() {
        showMaxSpeed(0)
        showUploadSpeed(0)
        showAverageSpeed(0)
        showDelay(0)
    }

    override fun onDestroy() {
        // The test is stopped before the activity tears down so the view model does not keep
        // measuring for a destroyed screen.
        viewModel.stopTest()
        super.onDestroy()
    }
}
