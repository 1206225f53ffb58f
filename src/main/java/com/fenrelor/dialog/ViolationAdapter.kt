/*
 * Lists ViolationEntity items as checkboxes, with each row showing its entity's name and checked
 * state. The item layout's root view has to be a CheckBox, because the holder casts itemView to
 * one directly.
 */
package com.fenrelor.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.fenrelor.R
import com.fenrelor.entities.ViolationEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class ViolationAdapter(datList: List<ViolationEntity>) : BaseAdapter<ViolationEntity>(datList) {

    inner class ViolationHolder(itemView: View) : BaseViewHolder(itemView) {
        val checkBox: CheckBox = itemView as CheckBox

        override fun bind(position: Int) {
            val entity = getItem(position)
            checkBox.text = entity.name
            // Binding only copies the entity's state into the view; this adapter attaches no
            // change listener to the checkbox.
            checkBox.isChecked = entity.isChecked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflateItemView(parent, R.layout.item_wallpaper_violation)
        return ViolationHolder(view)
    }
}
