/*
 * Binds full-screen clock entries to rows. Entries with type 1 show a checkbox backed by persisted
 * boolean settings, and every other entry shows a clickable color swatch. User actions go out
 * through an optional ClockActionListener. If no listener is set, checkbox clicks still persist
 * their value but nothing is notified. Checkbox rows are keyed by adapter position rather than by
 * entity, so the order of the list decides which setting each checkbox controls.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.util.AppUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.entities.FullScreenClockEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

/**
 * @desc 全屏时钟适配器
 */
class FullScreenClockAdapter(dataList: MutableList<FullScreenClockEntity>) : BaseAdapter<FullScreenClockEntity>(dataList) {

    /**
     * Null until setListener is called; every callback uses a safe call, so an unset listener just
     * drops events.
     */
    private var listener: ClockActionListener? = null

    fun setListener(listener: ClockActionListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_full_screen_clock)
        return ClockHolder(view)
    }

    /**
     * onOpenChanged fires only for the checkbox at position 1. onClockItemClick fires only for
     * swatch rows.
     */
    interface ClockActionListener {
        fun onOpenChanged(position: Int, open: Boolean)

        fun onClockItemClick(position: Int)
    }


    inner class ClockHolder(itemView: View) : BaseViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.item_name_tv)
        val colorView: CardView = itemView.findViewById(R.id.item_color_view)
        val openCb: CheckBox = itemView.findViewById(R.id.item_open_cb)


        /**
         * Each branch hides the view the other branch shows, because a recycled holder may still
         * have the previous row's visibility.
         */
        override fun bind(position: Int) {
            val data = items[position]
            nameTv.text = AppUtil.getString2(data.name)
            if (data.type == 1) {
                showOpenCheckBox(position)
            } else {
                openCb.visibility = View.GONE
                colorView.visibility = View.VISIBLE
                colorView.setCardBackgroundColor(data.color)

                // The position is kept in the tag and read back at click time. It is rewritten on
                // every bind, so a reused swatch reports its current row.
                colorView.tag = position
                colorView.setOnClickListener {
                    listener?.onClockItemClick(it.tag as Int)
                }
            }
        }

        fun showOpenCheckBox(position: Int) {
            colorView.visibility = View.GONE
            openCb.visibility = View.VISIBLE
            // Position 0 maps to "autoOpenClock". Any other position, for example 2, reads
            // "clockDateWeek".
            openCb.isChecked = if (position == 0) {
                KvStore.getBoolean("autoOpenClock")
            } else {
                KvStore.getBoolean("clockDateWeek")
            }

            // By the time this listener runs the checkbox has already toggled, so open is the new
            // state. A checkbox at a position other than 0 or 1 matches no branch and saves
            // nothing.
            openCb.setOnClickListener {
                val open = (it as CheckBox).isChecked
                when (position) {
                    0 -> {
                        // Position 0 only persists its value and does not call the listener.
                        KvStore.put("autoOpenClock", open)
                    }
                    1 -> {
                        KvStore.put("clockDateWeek", open)
                        listener?.onOpenChanged(position, open)
                    }
                }
            }
        }


    }
}
