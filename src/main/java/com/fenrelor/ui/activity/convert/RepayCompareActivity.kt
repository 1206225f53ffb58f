/*
 * Shows a repayment comparison for a loan described by intent extras. The parse methods check the
 * amount, term and rate strings and copy them into a RepayCompareEntity. The ViewModel's
 * equal-installment and equal-principal calculations then fill its bx* and bj* text fields through
 * callbacks. loanType 0 uses the commercial loan, 1 the provident fund loan, and any other value
 * both. When loanType is 2, the callbacks add both loans into the activity's running totals. The
 * summary entity is listed first in the adapter, followed by the contents of viewModel.repayList.
 */
package com.fenrelor.ui.activity.convert

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.fenrelor.R
import com.fenrelor.entities.RepayCompareEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.LoanCalculateViewModel
import app.util.NumberFormatUtil
import app.util.NumberFormatUtil as AnalyticsHelper
import com.fenrelor.ui.adapter.RepayDetailAdapter as ResultAdapter
import com.fenrelor.databinding.ActivityRepayCompareBinding

class RepayCompareActivity :
    BaseToolTitleActivity<ActivityRepayCompareBinding, LoanCalculateViewModel>(R.string.repay_compare_title) {

    /**
     * Read from the "loanType" extra, with commercial (0) as the default; the callbacks check it
     * to choose between summing and plain assignment.
     */
    private var loanType: Int = 0

    /**
     * Running sums, used only when loanType is 2; totalPrincipal collects the monthPay values from
     * the callbacks.
     */
    private var totalPrincipal = 0.0
    private var totalInterest = 0.0
    private var totalPayment = 0.0
    /**
     * Zeroes all three sums between the equal-installment and equal-principal passes.
     */
    private fun resetTotals() {
        totalPrincipal = 0.0
        totalInterest = 0.0
        totalPayment = 0.0
    }

    /**
     * Created lazily, on first use in initView.
     */
    private val adapter by lazy {
        ResultAdapter()
    }


    override fun createViewModel(): LoanCalculateViewModel {
        return ViewModelProvider(this).get(LoanCalculateViewModel::class.java)
    }

    override fun createBinding(): ActivityRepayCompareBinding {
        return ActivityRepayCompareBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Clears the list before the calculations; whatever it holds afterwards is shown below the
        // summary entity.
        viewModel.repayList.clear()
        binding.recyclerView.adapter = adapter
        loanType = intent.getIntExtra("loanType", 0)

        // A missing ratio extra becomes an empty string and is stored on the entity unchanged.
        val firstRatio = intent.getStringExtra("fistRatio") ?: ""

        viewModel.loanType = loanType
        val resultEntity = RepayCompareEntity(loanType)
        resultEntity.firstRatio = firstRatio
        // 0：商业贷款，1：公积金贷款，其他：组合贷款
        when (loanType) {
            // A parse failure returns before submitList, so no results are shown.
            0 -> if (parseCommercialLoan(resultEntity)) {
                computeInstallmentPlan(resultEntity.money, resultEntity.year, resultEntity.rate, resultEntity)
                computePrincipalPlan(resultEntity.money, resultEntity.year, resultEntity.rate, resultEntity)
            } else return

            1 -> if (parseProvidentFundLoan(resultEntity)) {
                computeInstallmentPlan(resultEntity.gjjMoney, resultEntity.gjjYear, resultEntity.gjjRate, resultEntity)
                computePrincipalPlan(resultEntity.gjjMoney, resultEntity.gjjYear, resultEntity.gjjRate, resultEntity)
            } else return

            else ->
                if (parseCommercialLoan(resultEntity) && parseProvidentFundLoan(resultEntity)) {
                    // The commercial loan is calculated first, then the fund loan; with loanType 2
                    // each callback adds into the same totals.
                    computeInstallmentPlan(resultEntity.money, resultEntity.year, resultEntity.rate, resultEntity)
                    computeInstallmentPlan(resultEntity.gjjMoney, resultEntity.gjjYear, resultEntity.gjjRate, resultEntity)
                    // Clears the installment sums so the principal sums do not carry over amounts
                    // the earlier callbacks already added.
                    resetTotals()
                    computePrincipalPlan(resultEntity.money, resultEntity.year, resultEntity.rate, resultEntity)
                    computePrincipalPlan(resultEntity.gjjMoney, resultEntity.gjjYear, resultEntity.gjjRate, resultEntity)
                } else return
        }

        // The summary entity always comes first in the submitted list.
        val items = arrayListOf<RepayCompareEntity>()
        items.add(resultEntity)
        items.addAll(viewModel.repayList)
        adapter.submitList(items)
    }


    /**
     * Returns true only when the amount, term and rate are all present. A blank or non-positive
     * amount shows a toast, while a missing term or rate returns false with no message. The term
     * has viewModel.yearUnit removed before toInt, and the rate keeps the text before "%", so
     * "4.9%" gives 4.9.
     */
    private fun parseCommercialLoan(resultEntity: RepayCompareEntity): Boolean {
        intent?.let { nonNullIntent ->
            val moneyStr: String? = nonNullIntent.getStringExtra("businessMoney")
            val yearsStr = nonNullIntent.getStringExtra("businessYears")
            val rateStr = nonNullIntent.getStringExtra("businessRate")
            if (moneyStr.isNullOrBlank() || moneyStr.toDouble() <= 0) {
                ToastUtils.showShort(R.string.loan_money_hint)
                return false
            }
            if (!yearsStr.isNullOrEmpty()) {
                val years: Int = yearsStr.replace(viewModel.yearUnit, "").toInt()
                if (!rateStr.isNullOrBlank()) {
                    val rate: Double = rateStr.split("%")[0].toDouble()
                    resultEntity.money = moneyStr.toDouble()
                    resultEntity.year = years
                    resultEntity.rate = rate
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs the same checks as parseCommercialLoan on the gjj* extras and fills the entity's gjj*
     * fields.
     */
    private fun parseProvidentFundLoan(resultEntity: RepayCompareEntity): Boolean {
        intent?.let { nonNullIntent ->
            val moneyStr: String? = nonNullIntent.getStringExtra("gjjMoney")
            val yearsStr = nonNullIntent.getStringExtra("gjjYears")
            val rateStr = nonNullIntent.getStringExtra("gjjRate")
            if (moneyStr.isNullOrBlank() || moneyStr.toDouble() <= 0) {
                ToastUtils.showShort(R.string.loan_money_hint)
                return false
            }
            if (!yearsStr.isNullOrEmpty()) {
                val years: Int = yearsStr.replace(viewModel.yearUnit, "").toInt()
                if (!rateStr.isNullOrBlank()) {
                    val rate: Double = rateStr.split("%")[0].toDouble()
                    resultEntity.gjjMoney = moneyStr.toDouble()
                    resultEntity.gjjYear = years
                    resultEntity.gjjRate = rate
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs the equal-installment calculation for one loan; the callback receives the monthly
     * payment, total payment and interest.
     */
    private fun computeInstallmentPlan(
        money: Double,
        year: Int,
        rate: Double,
        resultEntity: RepayCompareEntity,
    ) {
        viewModel.calcEqualInstallment(true, money, year, rate) { monthPay, totalMoney, interestMoney ->
            if (loanType == 2) {
                // Example with loanType 2: monthly payments of 3000 (commercial) and 1500 (fund)
                // add up, so bxMonthPay ends as the formatted 4500; the interest and total fields
                // are summed the same way.
                totalPrincipal += monthPay
                totalPayment += totalMoney
                totalInterest += interestMoney
                resultEntity.bxMonthPay = AnalyticsHelper.format(totalPrincipal)
                resultEntity.bxInterestMoney = AnalyticsHelper.format(totalInterest)
                resultEntity.bxTotalMoney = AnalyticsHelper.format(totalPayment)

            } else {
                // For a single loan, the callback's values are formatted and stored directly.
                resultEntity.bxMonthPay = AnalyticsHelper.format(monthPay)
                resultEntity.bxInterestMoney = (AnalyticsHelper.format(interestMoney))
                resultEntity.bxTotalMoney = (AnalyticsHelper.format(totalMoney))
            }
        }
    }

    private fun computePrincipalPlan(
        money: Double,
        year: Int,
        rate: Double,
        resultEntity: RepayCompareEntity,
    ) {
        // Follows the same pattern as computeInstallmentPlan for equal principal, plus the
        // decrease amount.
        viewModel.calcEqualPrincipal(money, year, rate) { monthPay, totalMoney, interestMoney, decreaseMoney ->
            if (loanType == 2) {
                totalPrincipal += monthPay
                totalPayment += totalMoney
                totalInterest += interestMoney
                resultEntity.bjMonthPay = (AnalyticsHelper.format(totalPrincipal))
                resultEntity.bjInterestMoney = (AnalyticsHelper.format(totalInterest))
                resultEntity.bjTotalMoney = (AnalyticsHelper.format(totalPayment))
            } else {
                resultEntity.bjMonthPay = (AnalyticsHelper.format(monthPay))
                resultEntity.bjInterestMoney = (AnalyticsHelper.format(interestMoney))
                resultEntity.bjTotalMoney = (AnalyticsHelper.format(totalMoney))
            }
            // bjDecrease is not summed: each callback overwrites it, so with two loans it holds
            // the last callback's value.
            resultEntity.bjDecrease = (AnalyticsHelper.format(decreaseMoney))
        }
    }


}

/** 金额保留两位小数 */
private fun NumberFormatUtil.format(value: Double) = formatAmount(value)
