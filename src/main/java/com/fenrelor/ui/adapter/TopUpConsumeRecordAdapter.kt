/*
 * Lists top-up and consumption records, each with a description, a creation time and a signed bean
 * count. bind reads the entity straight from items. The record type decides the count's sign and
 * its decoration.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.entities.TopUpConsumeRecordEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import app.util.AppUtil

class TopUpConsumeRecordAdapter(dataList: List<TopUpConsumeRecordEntity>) :
    BaseAdapter<TopUpConsumeRecordEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return RecordHolder(getItemView(parent, R.layout.item_top_up_consume_record))
    }

    private inner class RecordHolder(itemView: View) : BaseViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.item_name_tv)

        private val timeView: TextView = itemView.findViewById(R.id.item_time_tv)

        private val countView: TextView = itemView.findViewById(R.id.item_bean_count_tv)

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val entity = items[position]
            titleView.text = entity.desc
            timeView.text = entity.createTime
            // Type 1 is a top-up, type 2 a consumption
            when (entity.type) {
                // Types other than 1 and 2 match neither branch, so countView keeps the text, icon
                // and colour from its layout or from its previous bind.
                1 -> {
                    // The count string is formatted from top_up_consume_pi_pi_count with the
                    // amount and prefixed with "+". The bean icon goes at the left at its
                    // intrinsic size; 0 leaves the other three sides empty.
                    countView.text = "+${
                        AppUtil.getResources2()
                            .getString(R.string.top_up_consume_pi_pi_count, entity.amount)
                    }"
                    countView.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.ic_pi_pi_bean,
                        0,
                        0,
                        0
                    )
                }
                2 -> {
                    // Same string with a "-" prefix and a dark text colour. No drawable is set in
                    // this branch.
                    countView.text = "-${
                        AppUtil.getResources2()
                            .getString(R.string.top_up_consume_pi_pi_count, entity.amount)
                    }"
                    countView.setTextColor(AppUtil.getColor(R.color.black_22_30_color))
                }
            }
        }

    }

}
