/*
 * Interface with empty default bodies for all three SeekBar callbacks, so implementers override
 * only what they need.
 */
package app.listener

import android.widget.SeekBar

/**
 * 监听SeekBar进度变化的接口
 *
 */
interface SeekBarChangeListener:SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
