// Style picker popup of the QR beautify page: lists the dot or eye styles (icon and name) under the tapped view.
package com.fenrelor.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.databinding.PopupItemQrBeautifyBinding
import com.fenrelor.databinding.PopupQrBeautifyBinding
import com.fenrelor.entities.QrBeautifyEntity

/**
 * Obtained through PopupFactory.create(activity). Items and the listener are set with chained
 * apply calls, and then showAsDropDown shows the list.
 */
class PopupFactory private constructor(private val activity: Activity) {

    private var items: List<QrBeautifyEntity> = emptyList()
    private var listener: ((QrBeautifyEntity) -> Unit)? = null
    /**
     * Window from the latest showAsDropDown, kept so that a row click can dismiss it.
     */
    private var popup: PopupWindow? = null

    fun setItems(list: List<QrBeautifyEntity>) = apply { items = list }

    fun setOnItemSelected(l: (QrBeautifyEntity) -> Unit) = apply { listener = l }

    /**
     * A tapped row closes the popup before the listener gets its style.
     */
    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int) {
        val binding = PopupQrBeautifyBinding.inflate(LayoutInflater.from(activity))
        binding.pointList.layoutManager = LinearLayoutManager(activity)
        binding.pointList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // The row is inflated against the parent without attaching it, so RecyclerView
                // adds it and the parent's layout params apply.
                val item = PopupItemQrBeautifyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The binding is re-created from the existing row view on each bind instead of
                // being stored in the holder.
                val item = PopupItemQrBeautifyBinding.bind(holder.itemView)
                // icon is passed as a drawable resource id.
                item.itemIconIv.setImageResource(items[position].icon)
                item.itemNameTv.setText(items[position].name)
                holder.itemView.setOnClickListener {
                    popup?.dismiss()
                    // The item is looked up by bindingAdapterPosition when the click happens.
                    listener?.invoke(items[holder.bindingAdapterPosition])
                }
            }

            override fun getItemCount() = items.size
        }
        // Width is fixed at 160dp whatever the anchor's size, unlike the unit picker, which
        // follows its anchor.
        popup = PopupWindow(binding.root, SizeUtils.dp2px(160f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup!!.showAsDropDown(anchor, xOff, yOff)
    }

    companion object {
        fun create(activity: Activity) = PopupFactory(activity)
    }
}
