/*
 * Shows each string of the list as one text row and applies autoSpan after setting the text.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.span.autoSpan
import com.fenrelor.R
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class DailyListAdapter(datList: List<String>) : BaseAdapter<String>(datList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflateItemView(parent, R.layout.item_daily_list)
        return ListHolder(itemView)
    }

    inner class ListHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The root view of item_daily_list must itself be a TextView, or this cast throws
         * ClassCastException.
         */
        val textView: TextView = itemView as TextView
        override fun bind(position: Int) {
            textView.text = dataList[position]
            textView.autoSpan()
        }
    }
}
