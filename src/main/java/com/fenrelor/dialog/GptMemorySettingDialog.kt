/*
 * Lets the user pick how many chat messages are remembered, shown as a blue number followed by
 * "/50". The starting value is read from the key-value store under "chatGptCount" and mirrored
 * onto the seek bar. After that, every bar move goes through the memoryCount setter, which keeps
 * the label in step. The dialog never writes the value back; the caller reads memoryCount.
 */
package com.fenrelor.dialog

import android.content.Context
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.listener.SeekBarChangeListener
import app.util.KvStore
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.blankj.utilcode.util.ColorUtils

/**
 * gpt 记忆数量设置
 */
class GptMemorySettingDialog(context: Context) : BaseAlertDialog(context), SeekBarChangeListener {

    //记忆提示
    lateinit var memoryCountTv: AppCompatTextView

    private var _memoryCount = 1

    /**
     * The setter redraws the label, so it may only be assigned after initViews has found
     * memoryCountTv.
     */
    var memoryCount: Int
        get() = _memoryCount
        set(value) {
            _memoryCount = value
            SpanUtils.with(memoryCountTv)
                .append(value.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.blue_00_color))
                .append("/50")
                .create()
        }

    /**
     * 初始化
     */
    override fun initViews() {
        memoryCountTv = findViewById(R.id.memory_count_tv)
        val seekBar = findViewById<SeekBar>(R.id.seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
        // The label is set before the bar's progress, so it is correct even when assigning the
        // progress does not fire a change callback.
        memoryCount = KvStore.getInt("chatGptCount")

        seekBar.progress = memoryCount
    }

    /**
     * 进度变化时刷新记忆数量
     * @param seekBar SeekBar?
     * @param progress Int
     * @param fromUser Boolean
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // Unlike the coin dialog, a progress of 0 is accepted here as a count of 0.
        memoryCount = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
    }


    companion object factory {
        fun create(context: Context) = GptMemorySettingDialog(context)
    }

    //获取布局文件
    override fun getLayoutRes() = R.layout.dialog_gpt_memory_setting


}
