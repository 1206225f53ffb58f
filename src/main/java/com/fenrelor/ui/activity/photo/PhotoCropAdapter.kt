/*
 * Binds size names for the crop screen's horizontal picker and marks the selected entry by setting
 * the text view's selected state. selectedPosition starts at 0, matching the entry that
 * PhotoCropActivity inserts first, and setSelectedPosition rebinds every item. Padding follows the
 * same rule as the background adapter: 20 dp on the left of each item and also on the right of the
 * last one.
 */
package com.fenrelor.ui.activity.photo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenrelor.databinding.ItemPhototCropSizeBinding
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

class PhotoCropAdapter(dataList: List<PhotoSizeEntity>) : BaseAdapter<PhotoSizeEntity>(dataList) {

    private var selectedPosition = 0
    val itemPadding = SizeUtils.dp2px(20f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemPhototCropSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoCropHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    inner class PhotoCropHolder(private val binding: ItemPhototCropSizeBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            val item = items[position]
            binding.sizeTv.text = item.name
            // Setting isSelected to true or false on every bind clears the state left on recycled
            // holders.
            binding.sizeTv.isSelected = selectedPosition == position
            // Both branches set padding so that a recycled holder never keeps the right padding
            // meant for the last item.
            if (position == items.size - 1) {
                binding.root.setPadding(itemPadding, 0, itemPadding, 0)
            } else {
                binding.root.setPadding(itemPadding, 0, 0, 0)
            }
        }
    }
}
