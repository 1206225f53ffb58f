/*
 * Lists top-up products, each showing a bean amount, a description and a price. bind marks the row
 * selected from the entity's isChecked flag and shows the former amount only when the amount has
 * grown. formatPrice in the companion turns a price in cents into the text shown after the
 * currency string.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.entities.ProductEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import app.util.AppUtil

class TopUpAdapter(dataList: List<ProductEntity>) : BaseAdapter<ProductEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TopUpHolder(getItemView(parent, R.layout.item_top_up))
    }

    private inner class TopUpHolder(itemView: View) : BaseViewHolder(itemView) {

        private val countView: TextView = itemView.findViewById(R.id.item_bean_count_tv)

        private val oldCountView: TextView = itemView.findViewById(R.id.item_old_bean_count_tv)

        private val describeView: TextView = itemView.findViewById(R.id.item_describe_tv)

        private val moneyView: TextView = itemView.findViewById(R.id.item_money_tv)

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val entity = getItem(position)
            // The selected state is read from the entity. The adapter itself never changes
            // isChecked.
            itemView.isSelected = entity.isChecked
            countView.text = entity.amount.toString()
            describeView.text = entity.goodsExplain
            moneyView.text =
                "${AppUtil.getString2(R.string.rmb)} ${formatPrice(entity.totalFee)}"
            if (entity.amount > entity.beforeAmount) {
                oldCountView.visibility = View.VISIBLE
                // The paint flags are assigned rather than combined, so any other flags on this
                // view are replaced by these two.
                oldCountView.text = entity.beforeAmount.toString()
                // Show the former amount struck through
                oldCountView.paint.flags = ANTI_ALIAS_FLAG or STRIKE_THRU_TEXT_FLAG
            } else {
                oldCountView.visibility = View.GONE
            }
        }

    }

    companion object {
        // Formats a price given in cents, dropping zero decimals
        fun formatPrice(price: Int): String {
            // The cents are divided by 100 and printed with two decimals, so 1990 becomes "19.90".
            // The part after the point is then inspected.
            var priceF = String.format("%.2f", (price / 100.0f))
            val split = priceF.split(".")[1]
            val splitChars = split.toCharArray()
            val p3 = splitChars[0].toString().toInt()
            if (TextUtils.equals(split, "00")) {
                // Both decimals zero gives a whole number: 2000 becomes "20.00", then "20.0" as a
                // float, then "20".
                return priceF.toFloat().toInt().toString()
            }
            if (p3 > 0) {
                // A non-zero tenths digit cuts the last character, so 1990 gives "19.9". A zero
                // tenths digit keeps both decimals, so 1905 stays "19.05".
                priceF = priceF.substring(0, priceF.length - 1)
            }
            return priceF
        }
    }

}
