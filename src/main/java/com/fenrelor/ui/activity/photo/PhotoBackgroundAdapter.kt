/*
 * Binds background colour swatches for a horizontal list and shows an indicator only on the
 * selected item. selectedPosition starts at 0 and changes only through setSelectedPosition, which
 * rebinds every item. Each item gets 20 dp of left padding. The last item also gets 20 dp of right
 * padding, so the list ends with the same gap it starts with.
 */
package com.fenrelor.ui.activity.photo

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenrelor.databinding.ItemPhotoBackgroundBinding
import com.fenrelor.entities.PhotoBackgroundEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

import app.media.hide
import app.media.show

class PhotoBackgroundAdapter(dataList: List<PhotoBackgroundEntity>) :
    BaseAdapter<PhotoBackgroundEntity>(dataList) {

    private var selectedPosition = 0
    val itemPadding = SizeUtils.dp2px(20f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            ItemPhotoBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoBackgroundHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full rebind redraws both the old and the new selected indicator without tracking the
        // previous position.
        notifyDataSetChanged()
    }

    inner class PhotoBackgroundHolder(private val binding: ItemPhotoBackgroundBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val item = items[position]
            binding.colorIv.setBackgroundColor(Color.parseColor(item.colorValue))
            // Both show and hide are called on every bind, so a recycled holder never keeps a
            // stale indicator.
            if (selectedPosition == position) {
                binding.indicatorIv.show()
            } else {
                binding.indicatorIv.hide()
            }
            // Padding is set in both branches because holders are recycled; otherwise a holder
            // that once showed the last item would keep its right padding at other positions.
            if (position == items.size - 1) {
                binding.root.setPadding(itemPadding, 0, itemPadding, 0)
            } else {
                binding.root.setPadding(itemPadding, 0, 0, 0)
            }
        }
    }
}
