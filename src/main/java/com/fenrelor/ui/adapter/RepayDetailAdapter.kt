/*
 * Presents a loan repayment comparison using the multi-item adapter from the chad adapter4
 * library. The init block registers an inline header binder as type 0 and ItemBinder as type 1.
 * onItemViewType maps position 0 to the header and every later position to a monthly row. The
 * header builds styled text with SpanUtils: a combined total, a loan description chosen by
 * loanType, and six summary cells filled through setRow.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.fenrelor.R
import com.fenrelor.databinding.ItemRepayCompareBinding
import com.fenrelor.databinding.LayoutHeadRepayCompareBinding
import com.fenrelor.entities.RepayCompareEntity

class RepayDetailAdapter : BaseMultiItemAdapter<RepayCompareEntity>() {
    init {
        // The header binder uses HeaderVH and reads the summary fields of the entity at position
        // 0.
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<RepayCompareEntity, HeaderVH> {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: HeaderVH, position: Int, item: RepayCompareEntity?) {
                item?.let {
                    // The label and a space come first, then the sum of money and gjjMoney with
                    // two decimals in bold at 25dp, then the unit; money 100 and gjjMoney 50 show
                    // as 150.00. create() writes the result into the TextView given to with().
                    val totalTvSpan = SpanUtils.with(holder.binding.repayTotalMoneyTv)
                        .append(StringUtils.getString(R.string.repay_loan_total) + " ")
                    totalTvSpan.append(formatMoney(it.money + it.gjjMoney))
                        .setBold().setFontSize(25, true)
                        .append(" " + StringUtils.getString(R.string.unit_convert_wan)).create()
                    // An optional prefix is added when firstRatio is non-empty, then loanType
                    // selects the text. Type 0 uses money, year and rate, and type 1 uses
                    // gjjMoney, gjjYear and gjjRate. Any other value joins both descriptions with
                    // the same separator.
                    holder.binding.repayTotalMoneyDesTv.text =
                        (if (it.firstRatio.isNotEmpty()) {
                            StringUtils.getString(R.string.loan_custom_pay_rate) + it.firstRatio + "、"
                        } else {
                            ""
                        }) + when (it.loanType) {
                            0 -> {
                                StringUtils.getString(
                                    R.string.repay_loan_total_money_des,
                                    formatMoney(it.money),
                                    it.year.toString(),
                                    it.rate.toString() + "%"
                                )
                            }
                            1 -> {
                                StringUtils.getString(
                                    R.string.repay_loan_total_money_des2,
                                    formatMoney(it.gjjMoney),
                                    it.gjjYear.toString(),
                                    it.gjjRate.toString() + "%"
                                )
                            }
                            else ->
                                StringUtils.getString(
                                    R.string.repay_loan_total_money_des,
                                    formatMoney(it.money),
                                    it.year,
                                    it.rate.toString() + "%"
                                ) + "、" +
                                    StringUtils.getString(
                                        R.string.repay_loan_total_money_des2,
                                        formatMoney(it.gjjMoney),
                                        it.gjjYear,
                                        it.gjjRate.toString() + "%"
                                    )
                        }
                    // Each summary cell shows its label on the first line and the value on the
                    // second.
                    setRow(holder.binding.everyMonthPayTv, it.bxMonthPay, R.string.repay_every_month)
                    setRow(holder.binding.deBxInterestTv, it.bxInterestMoney, R.string.repay_interest_total)
                    setRow(holder.binding.deBxTotalMoneyTv, it.bxTotalMoney, R.string.repay_bx_total_money)
                    setRow(holder.binding.firstMonthPayTv, it.bjMonthPay, R.string.repay_first_month)
                    setRow(holder.binding.deBjInterestTv, it.bjInterestMoney, R.string.repay_interest_total)
                    setRow(holder.binding.deBjTotalMoneyTv, it.bjTotalMoney, R.string.repay_bx_total_money)
                    // The decrease amount is inserted into the string resource's format argument
                    // unchanged.
                    holder.binding.decreaseTv.text = StringUtils.getString(R.string.repay_every_month_decrease, it.bjDecrease)

                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderVH {
                val binding = LayoutHeadRepayCompareBinding.inflate(LayoutInflater.from(context), parent, false)
                return HeaderVH(binding)
            }

        }).addItemType(1, ItemBinder()).onItemViewType { position, list ->
            return@onItemViewType if(position == 0){
                0
            }else{
                1
            }
        }
    }

    /**
     * In SpanUtils, the color, bold and 24dp size apply to the last appended span, the value, so
     * the label keeps the view's default style.
     */
    private fun setRow(view: AppCompatTextView, text: String, @StringRes resId: Int){
        SpanUtils.with(view).append(StringUtils.getString(resId))
            .append("\n")
            .append(text)
            .setForegroundColor(ColorUtils.getColor(R.color.black_22_color))
            .setBold()
            .setFontSize(24, true)
            .setBold()
            .create()
    }

    /** 金额保留两位小数 */
    private fun formatMoney(money: Double): String = String.format("%.2f", money)

    companion object {}

    /**
     * Both holders expose their view binding so the binders can reach the row views directly;
     * ItemVH is also created by ItemBinder.
     */
    class HeaderVH(val binding: LayoutHeadRepayCompareBinding) : RecyclerView.ViewHolder(binding.root)
    class ItemVH(val binding: ItemRepayCompareBinding) : RecyclerView.ViewHolder(binding.root)

}
