/*
 * Shows wallet sign-in records, one day per row. bind picks a look from each record, and every
 * branch goes through applyStyle. applyStyle sets the background, day color, icon, amount text,
 * text size and amount color together, so a recycled row keeps nothing from the chosen branch's
 * previous use. A record marked as today takes precedence over its status; otherwise status 1, 2
 * and 3 select the signed, pending and expired styles.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.entities.SignRecordEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

/**
 * 功能描述  钱包 签到列表
 */
class WalletBeanAdapter(dataList: MutableList<SignRecordEntity>) :
    BaseAdapter<SignRecordEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflateItemView(parent, R.layout.item_wallet_bean)
        return WalletBeanHolder(itemView)
    }

    inner class WalletBeanHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvWeek: TextView = itemView.findViewById(R.id.item_week_tv)
        val ivBean: ImageView = itemView.findViewById(R.id.item_bean_iv)
        val tvCount: TextView = itemView.findViewById(R.id.item_bean_count_tv)
        override fun bind(position: Int) {
            val entity = items[position]
            tvWeek.text = entity.whatDay
            // Checked before status and returns early, so today's row uses the highlighted
            // background and light colors whatever its status.
            if (entity.isToday == 1) { //是否今天
                // The amount is shown with a plus sign in front; for example, an amount of 5
                // becomes +5.
                applyStyle(
                    R.drawable.shape_wallet_bean_item_bg_check,
                    R.color.white_ff_30_color,
                    R.mipmap.ic_wallet_bean_sign,
                    "+${entity.amount}",
                    amountColorRes = R.color.white_ff_color
                )
                return
            }
            when (entity.status) {
                1 -> {   //已签到
                    applyStyle(
                        R.drawable.shape_wallet_bean_item_bg,
                        R.color.black_22_60_color,
                        R.mipmap.ic_wallet_signed,
                        "+${entity.amount}",
                        amountColorRes = R.color.black_22_60_color
                    )
                }
                2 -> {   //待签到
                    // Pending rows keep applyStyle's default amount color and 14 text size.
                    applyStyle(
                        R.drawable.shape_wallet_bean_item_bg,
                        R.color.black_22_60_color,
                        R.mipmap.ic_wallet_bean_sign,
                        "+${entity.amount}"
                    )
                }
                3 -> {   //已过期
                    // Expired rows show a text label in place of the amount, at size 12 instead of
                    // the default 14.
                    applyStyle(
                        R.drawable.shape_wallet_bean_item_bg,
                        R.color.black_22_60_color,
                        R.mipmap.ic_wallet_bean_expire,
                        AppUtil.getString2(R.string.wallet_expire),
                        textSize = 12f,
                        amountColorRes = R.color.black_22_60_color
                    )
                }

            }
        }

        private fun applyStyle(
            dayBg: Int,
            dayColorRes: Int,
            beanRes: Int,
            beanNum: String,
            textSize: Float = 14f,
            amountColorRes: Int = R.color.black_00_color
        ) {
            itemView.setBackgroundResource(dayBg)
            tvWeek.setTextColor(AppUtil.getColor(dayColorRes))
            ivBean.setImageResource(beanRes)
            tvCount.text = beanNum
            // TextView's float textSize setter takes scaled pixels, so 14f and 12f are sp values.
            tvCount.textSize = textSize
            tvCount.setTextColor(AppUtil.getColor(amountColorRes))
        }

    }

}
