// Unit picker popup of the unit converter page: lists the units of a type under the tapped label.
package com.fenrelor.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.databinding.PopupUnitConvertBinding
import com.fenrelor.entities.UnitConvertEntity

/**
 * The constructor is private, so instances come from PopupBuilder.factory.create(activity). The
 * setters then chain through apply, and show comes last.
 */
class PopupBuilder private constructor(private val activity: Activity) {

    /**
     * Index of the row drawn in blue. It is not checked against items, so an index past the end
     * highlights no row.
     */
    private var selectedIndex = 0
    private var items: List<UnitConvertEntity> = emptyList()
    private var listener: ((Int, UnitConvertEntity) -> Unit)? = null
    /**
     * Holds the window from the latest show so that a row click can dismiss it; each show call
     * replaces it.
     */
    private var popup: PopupWindow? = null

    fun setSelectedIndex(index: Int) = apply { selectedIndex = index }

    fun setItems(list: List<UnitConvertEntity>) = apply { items = list }

    fun setOnSelectListener(l: (position: Int, entity: UnitConvertEntity) -> Unit) = apply { listener = l }

    fun show(anchor: View, xOff: Int, yOff: Int) {
        // View and adapter are rebuilt on every show, and rows read items and selectedIndex as
        // they bind.
        val binding = PopupUnitConvertBinding.inflate(LayoutInflater.from(activity))
        binding.unitList.layoutManager = LinearLayoutManager(activity)
        binding.unitList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val tv = AppCompatTextView(parent.context)
                // Rows are plain text views built in code, with 15dp padding on the sides and 10dp
                // on the top and bottom.
                tv.setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(10f), SizeUtils.dp2px(15f), SizeUtils.dp2px(10f))
                tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return object : RecyclerView.ViewHolder(tv) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val tv = holder.itemView as AppCompatTextView
                tv.setText(items[position].name)
                tv.setTextColor(ColorUtils.getColor(if (position == selectedIndex) R.color.blue_00_color else R.color.black_22_color))
                tv.setOnClickListener {
                    popup?.dismiss()
                    // The popup is dismissed before the listener runs. The position is read from
                    // bindingAdapterPosition at click time, not taken from the bind call.
                    listener?.invoke(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition])
                }
            }

            override fun getItemCount() = items.size
        }
        // Width is the anchor's width, but at least 160dp: a 100dp label gives a 160dp popup, and
        // a 200dp label gives a 200dp popup. The last argument makes the window focusable.
        popup = PopupWindow(binding.root, anchor.width.coerceAtLeast(SizeUtils.dp2px(160f)), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup!!.showAsDropDown(anchor, xOff, yOff)
    }

    class Factory {
        fun create(activity: Activity) = PopupBuilder(activity)
    }

    companion object {
        /**
         * A single shared Factory, reached as PopupBuilder.factory.
         */
        val factory = Factory()
    }
}
