/*
 * Lists photo size presets. Each row shows the entry's name and its unitStr text, with no click
 * handling or state kept in the adapter.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class PhotoSizeAdapter(dataList: MutableList<PhotoSizeEntity>) : BaseAdapter<PhotoSizeEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_photo_size)
        return PhotoSizeHolder(view)
    }

    inner class PhotoSizeHolder(itemView: View) : BaseViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.item_name_tv)
        private val sizeView: TextView = itemView.findViewById(R.id.item_size_tv)

        override fun bind(position: Int) {
            val item = getItem(position)
            nameView.text = item.name
            // unitStr is shown exactly as the entity provides it, with no formatting here.
            sizeView.text = item.unitStr
        }
    }

}
