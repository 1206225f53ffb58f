/*
 * Lists plain strings as one grouped block of rows. The first row gets a top-rounded background,
 * the last a bottom-rounded one, and the rows between are plain white.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class WpMyAdapter(dataList: MutableList<String>) : BaseAdapter<String>(dataList) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflateItemView(parent, R.layout.item_wp_my)
        return SettingHolder(itemView)
    }

    inner class SettingHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameTv = itemView.findViewById<TextView>(R.id.item_name_tv)
        override fun bind(position: Int) {
            // The first-row test comes first, so a one-item list gets only the top-rounded
            // background.
            if (position == 0) {
                itemView.setBackgroundResource(R.drawable.shape_white_solid_top_10_bg)
            } else if (items.size - 1 == position) {
                itemView.setBackgroundResource(R.drawable.shape_white_solid_bottom_10_bg)
            } else {
                itemView.setBackgroundColor(AppUtil.getColor(R.color.white_ff_color))
            }
            nameTv.text = getItem(position)
        }
    }
}
