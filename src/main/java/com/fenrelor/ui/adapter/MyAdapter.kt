/*
 * Binds each MyEntity to a layout_my row that shows its icon and its name. No click handling or
 * selection state is kept here.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.entities.MyEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class MyAdapter(dataList: MutableList<MyEntity>) : BaseAdapter<MyEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.layout_my)
        return MyHolder(view)
    }

    inner class MyHolder(itemView: View) : BaseViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.item_icon_iv)
        private val nameView: TextView = itemView.findViewById(R.id.item_name_tv)

        override fun bind(position: Int) {
            val item = getItem(position)
            // item.icon is passed as a resource id, so it must name a drawable.
            iconView.setImageResource(item.icon)
            nameView.text = item.name
        }
    }


}
