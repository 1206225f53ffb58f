/*
 * Binds the monthly rows of the repayment comparison list for RepayDetailAdapter, where it is
 * registered as item type 1. onCreate inflates ItemRepayCompareBinding into an ItemVH. onBind
 * writes the month label and the bxMonthPay and bjMonthPay values into that holder.
 */
package com.fenrelor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.fenrelor.R
import com.fenrelor.databinding.ItemRepayCompareBinding
import com.fenrelor.entities.RepayCompareEntity

class ItemBinder : BaseMultiItemAdapter.OnMultiItemAdapterListener<RepayCompareEntity, RepayDetailAdapter.ItemVH> {
    override fun isFullSpanItem(itemType: Int): Boolean {
        // Returning true makes every row of this type take the full span when the list uses a grid
        // layout.
        return true
    }

    override fun onBind(holder: RepayDetailAdapter.ItemVH, position: Int, item: RepayCompareEntity?) {
        // A null item skips binding, so a recycled holder keeps the text from its previous row.
        item?.let{
            // The month number is the adapter position itself; position 0 is the header in
            // RepayDetailAdapter, so the first monthly row shows 1.
            holder.binding.monthTv.text = StringUtils.getString(R.string.repay_month_count, position)
            holder.binding.deBxTv.text = StringUtils.getString(R.string.repay_month_money, it.bxMonthPay)
            holder.binding.deBjTv.text = StringUtils.getString(R.string.repay_month_money, it.bjMonthPay)
        }
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): RepayDetailAdapter.ItemVH {
        val binding = ItemRepayCompareBinding.inflate(LayoutInflater.from(context), parent, false)
        return RepayDetailAdapter.ItemVH(binding)
    }
}
