/*
 * Binds a list of DeviceInfoEntity items to rows that show a title and a value. Each row is
 * inflated from item_device_info, and its holder looks up both text views once. bind then fills
 * them from the item at that position.
 */
package com.fenrelor.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.entities.DeviceInfoEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class DeviceInfoAdapter(dataLis: MutableList<DeviceInfoEntity>) :
    BaseAdapter<DeviceInfoEntity>(dataLis) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view = inflateItemView(parent, R.layout.item_device_info)
        return DeviceInfoHolder(view)
    }

    inner class DeviceInfoHolder(itemView: View) : BaseViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.item_title_tv)
        private val valueView: TextView = itemView.findViewById(R.id.item_value_tv)
        override fun bind(position: Int) {
            // The item is read from the base adapter's items list by position, and its title and
            // value are written to the two text views.
            items[position].run {
                titleView.setText(title)
                valueView.setText(value)
            }
        }
    }
}
