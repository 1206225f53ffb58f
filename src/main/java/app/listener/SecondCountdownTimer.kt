package app.listener

import android.os.CountDownTimer

/**
 * 秒倒计时
 *
 * @constructor
 *
 * @param second 倒计时秒数
 */
abstract class SecondCountdownTimer(second: Int) : CountDownTimer(second * 1000L, 1000) {

    /**
     * 每一秒倒计时回调
     *
     * @param second 剩余时间
     */
    abstract fun onSecondTick(second: Int)


    /**
     * 计时过程显示
     *
     * @param millisUntilFinished 剩余时间，单位毫秒
     */
    override fun onTick(millisUntilFinished: Long) {
        // The +1 rounds up, so a tick with 2995 ms left reports 3 and one with 995 ms reports 1.
        val second = (millisUntilFinished / 1000).toInt() + 1
        onSecondTick(second)
    }
}
