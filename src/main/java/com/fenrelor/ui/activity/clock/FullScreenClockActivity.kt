/*
 * Lets the user set up the full-screen clock: a list of two toggle rows followed by six color
 * rows, with a live FullClockTimeView showing each change. The six colors are kept in timeColors,
 * a JSONArray stored as a string under "clockTimeColor", which the preview activity also reads.
 * List row n (n >= 2) maps to array index n - 2 and to one setter on the clock view. Picking a
 * color takes two steps: onClockItemClick records selectedIndex and opens the picker, then
 * onColorSelected writes the color into the row, the array, the store and the view. loadColors
 * must run before createEntries and refreshTimeView, since both read timeColors.
 */
package com.fenrelor.ui.activity.clock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.entities.FullScreenClockEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.FullScreenClockAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.FullClockTimeView
import app.callback.ColorPickerListener
import java.util.ArrayList
import org.json.JSONArray

/**
 * 全面屏时钟页面
 */
class FullScreenClockActivity : BaseToolActivity(), ColorPickerListener,
    FullScreenClockAdapter.ClockActionListener, BaseAdapter.OnItemClickListener {
    private lateinit var timeClockView: FullClockTimeView
    private lateinit var recyclerView: RecyclerView
    private lateinit var defaultColorView: TextView
    private lateinit var startButton: Button
    private lateinit var adapter: FullScreenClockAdapter

    /**
     * Six colors in a fixed index order (full background, text, mask, background, divider,
     * date/week), matching the setter order in refreshTimeView.
     */
    private lateinit var timeColors: JSONArray
    /**
     * List position of the color row being edited; it is -1 until onClockItemClick sets it, and
     * onColorSelected reads it.
     */
    private var selectedIndex = -1

    override fun getLayoutId(): Int
        = R.layout.activity_full_screen_clock

    override fun getPageTitle(): String
        = AppUtil.instance.getString2(R.string.clock_title)

    override fun initAfterViews() {
        timeClockView = findViewById(R.id.full_clock_time_view)
        recyclerView = findViewById(R.id.clock_rv)
        defaultColorView = findViewById(R.id.clock_default_color_tv)
        startButton = findViewById(R.id.clock_start_btn)

        defaultColorView.setOnClickListener(this)
        startButton.setOnClickListener(this)

        adapter = FullScreenClockAdapter(ArrayList<FullScreenClockEntity>())
        adapter.setOnItemClickListener(this)
        adapter.setListener(this)
        recyclerView.adapter = adapter

        // Order matters: timeColors must be loaded or defaulted before refreshTimeView and
        // createEntries read it.
        loadColors()
        refreshTimeView()

        adapter.replaceItems(createEntries())

        // When the stored flag is set, the preview opens straight away on top of this screen.
        if (KvStore.instance.getBoolean("autoOpenClock")) {
            FullscreenClockPreviewActivity.start(this)
        }
    }

    override fun onColorSelected(dialog: ColorPickerDialog, selectedColor: Int, positiveResult: Boolean) {
        if (positiveResult) {
            adapter.getItem(selectedIndex).color = selectedColor
            adapter.notifyItemChanged(selectedIndex)

            // Row positions are offset by the two toggle rows, so row 4 writes array index 2 (the
            // mask color). The whole array is serialized again and stored so the preview sees the
            // change.
            timeColors.put(selectedIndex - 2, selectedColor)
            val colorString = timeColors.toString()
            KvStore.instance.put("clockTimeColor", colorString)

            // Dispatches on the row position, so each case must stay in step with the index order
            // used in refreshTimeView.
            when (selectedIndex) {
                2 -> timeClockView.setFullBgColor(selectedColor)
                3 -> timeClockView.setTextColor(selectedColor)
                4 -> timeClockView.setMaskColor(selectedColor)
                5 -> timeClockView.setBgColor(selectedColor)
                6 -> timeClockView.setDividerBgColor(selectedColor)
                7 -> timeClockView.setDateWeekColor(selectedColor)
            }
        }
    }

    override fun onOpenChanged(position: Int, open: Boolean) {
        // Row 1 is the show-date toggle; it only shows or hides the date/week line on the live
        // clock.
        when (position) {
            1 -> timeClockView.setDateWeekVisible(open)
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Rows 0 and 1 are the toggle rows and clicks on them do nothing here; any other row opens
        // the color picker.
        when (position) {
            0 -> {}
            1 -> {}
            else -> onClockItemClick(position)
        }
    }

    /**
     * Builds two toggle rows, then six color rows whose positions 2..7 match timeColors indices
     * 0..5. optInt returns 0 for a missing index, so a short stored array gives those rows color
     * 0.
     */
    fun createEntries(): MutableList<FullScreenClockEntity> {
        val list = ArrayList<FullScreenClockEntity>()
        list.add(FullScreenClockEntity(R.string.clock_auto_open))
        list.add(FullScreenClockEntity(R.string.clock_show_date))

        var bgColor = timeColors.optInt(0)
        list.add(FullScreenClockEntity(R.string.clock_bg_color, bgColor))

        bgColor = timeColors.optInt(1)
        list.add(FullScreenClockEntity(R.string.clock_text_color, bgColor))

        bgColor = timeColors.optInt(2)
        list.add(FullScreenClockEntity(R.string.clock_bg_up_color, bgColor))

        bgColor = timeColors.optInt(3)
        list.add(FullScreenClockEntity(R.string.clock_bg_down_color, bgColor))

        bgColor = timeColors.optInt(4)
        list.add(FullScreenClockEntity(R.string.clock_divider_color, bgColor))

        bgColor = timeColors.optInt(5)
        list.add(FullScreenClockEntity(R.string.clock_data_week_color, bgColor))
        return list
    }

    fun resetColors() {
        timeColors = JSONArray()
        val util = AppUtil.instance
        // The puts are chained in index order, which fixes what each index means for every reader.
        // The defaults are written to the store at once.
        timeColors.put(util.getColor(R.color.white_ff_color))
            .put(util.getColor(R.color.white_ff_color))
            .put(util.getColor(R.color.time_mask_color))
            .put(util.getColor(R.color.time_bg_color))
            .put(util.getColor(R.color.black_00_color))
            .put(util.getColor(R.color.black_00_color))
        val colorString = timeColors.toString()
        KvStore.instance.put("clockTimeColor", colorString)
    }

    /**
     * Pushes all six colors to the live clock, e.g. index 3 goes to setBgColor; a missing index
     * applies 0.
     */
    fun refreshTimeView() {
        timeClockView.setFullBgColor(timeColors.optInt(0))
        timeClockView.setTextColor(timeColors.optInt(1))
        timeClockView.setMaskColor(timeColors.optInt(2))
        timeClockView.setBgColor(timeColors.optInt(3))
        timeClockView.setDividerBgColor(timeColors.optInt(4))
        timeClockView.setDateWeekColor(timeColors.optInt(5))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.clock_default_color_tv -> {
                // New defaults come first, then the list is rebuilt and the clock repainted from
                // them.
                resetColors()
                adapter.replaceItems(createEntries())
                refreshTimeView()
            }
            R.id.clock_start_btn -> FullscreenClockPreviewActivity.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.instance.onEventKey("clockBegin")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the clock view's timer along with the screen.
        timeClockView.stopTimer()
    }

    override fun onClockItemClick(position: Int) {
        // Kept for the picker callback, whose parameters do not include the row position.
        selectedIndex = position
        ColorPickerDialog(this)
            .setDefaultColor(AppUtil.instance.getColor(R.color.blue_00_color))
            .setOnColorListener(this)
            .showDialog()
    }

    fun loadColors() {
        val colorString = KvStore.instance.getString("clockTimeColor")
        // An empty stored string means nothing has been saved, so defaults are created and stored.
        // Otherwise the string is parsed, and the JSONArray constructor throws JSONException if it
        // is not valid JSON.
        if (colorString.isEmpty()) {
            resetColors()
        } else {
            timeColors = JSONArray(colorString)
        }
    }

    companion object Launcher {
        /**
         * Starts this screen from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FullScreenClockActivity::class.java))
        }
    }
}
