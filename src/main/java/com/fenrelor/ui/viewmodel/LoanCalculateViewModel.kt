/*
 * Computes mortgage repayment figures for the equal-installment and equal-principal methods, and
 * supplies the rate labels and rate choices for the calculator screen. Loan amounts come in as
 * units of 10,000 and are multiplied by 10000 inside each method. Totals go back to the caller in
 * that same unit through callbacks, while monthly figures stay unscaled. calcEqualInstallment
 * creates or extends repayList with one entry per month, and calcEqualPrincipal then writes its
 * figures into those same entries, so it expects the list to be filled first. Rates start at
 * built-in defaults, are overwritten from a stored JSON copy, and are refreshed from the network
 * by loadDefaults, which signals through rateLoadedLiveData when loading ends.
 */
package com.fenrelor.ui.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.net.api.AppApi as ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.fenrelor.R
import com.fenrelor.entities.LoanRateEntity
import com.fenrelor.entities.RepayCompareEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.KvStore as ArgumentHelper
import app.util.LogUtil
import app.util.NumberFormatUtil as AppHelper
import kotlin.math.pow
import app.net.callback.EntityCallback as ApiCallback

class LoanCalculateViewModel : BaseViewModel() {

    // 贷款类型，为 2 时各项还款在已有结果上累加
    var loanType: Int = 0

    //记录每月递减值累计
    private var accumulatedRepay: Double = 0.0
    val repayList by lazy {
        ArrayList<RepayCompareEntity>()
    }

    //商贷老标准利率
    private var oldRateOver5Years = 4.9 //5年以上
    private var oldRateWithin1Year = 4.35 //1年内
    private var oldRateWithin5Years = 4.75 //1年到5年

    /**
     * Defaults used until loadRateFromCache finds non-null values. In this class these rates only
     * feed the label getters below, not the calculations.
     */
    private var mBusinessFirstRate = 3.15 //商贷首次贷款利率
    private var mBusinessSecondRate = 3.15 //商贷二次贷款利率
    private var mBusinessFirst4Rate = 2.65 //商贷首次贷款利率
    private var mBusinessSecond4Rate = 2.65 //商贷二次贷款利率

    private var mGjjFirstRate = 2.6 //公积金首次贷款利率
    private var mGjjSecondRate = 3.075 //公积金二次贷款利率
    private var mGjjFirst5Rate = 2.1 //公积金首次贷款利率
    private var mGjjSecond5Rate = 2.525 //公积金二次贷款利率

    /**
     * Posted true when a network refresh attempt ends, on success and on failure alike, so it
     * marks that loading finished rather than that new rates arrived.
     */
    val rateLoadedLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 等额本金
     * 月供 = (贷款额 / 贷款期数) +（贷款额 - 已还本金）*月利率
     * 利息 = 贷款额 * 每月利率 * (贷款期数 + 1) / 2
     * 本金 = 贷款额
     * 支付总额 = 贷款额 + 利息
     * 每月递减值 = （贷款额 / 贷款期数） *每月利率
     */
    fun calcEqualPrincipal(
        moneyWan: Double, yearNum: Int, lilv: Double,
        callback: (Double, Double, Double, Double) -> Unit
    ) {
        LogUtil.logInfoDefault("等额本金，金额：$moneyWan，年限：$yearNum，利率：$lilv")
        // Input is in units of 10,000; for example moneyWan 120 becomes 1,200,000 here. The totals
        // passed to the callback are divided back by this factor.
        val oldx = 10000 //放大倍数
        val money = oldx * moneyWan
        var months = yearNum * 12
        //月利率
        val fMonthLil: Double = lilv / 100.0 / 12

        //每月应还本金 = 贷款额 / 贷款期数
        val perMDMoney = money / months

        //首月还款额度
        val firMonth = money * fMonthLil + perMDMoney
        // This is the payment after one principal slice is repaid, so firMonth - lastMonth equals
        // perMDMoney * fMonthLil, the fixed monthly drop. Example with 120, 10 years and 4.8%:
        // perMDMoney is 10,000 and the monthly rate 0.004, so firMonth is 14,800, lastMonth 14,760
        // and the drop 40. Interest is 1,200,000 × 0.004 × 121 / 2 = 290,400.
        val lastMonth = (money - perMDMoney) * fMonthLil + perMDMoney

        //利息
        var interest = money * fMonthLil * (months + 1) / 2

        //支付总额
        val totalRepay = money + interest

        //每月递减值累计
        if (loanType == 2 && repayList.firstOrNull()?.bjMonthPay?.isNotEmpty() == true) {
            // For type 2 the drop is summed while the list already holds principal values, so each
            // component loan adds its own decrement. Otherwise it resets.
            accumulatedRepay += firMonth - lastMonth
        } else {
            accumulatedRepay = firMonth - lastMonth
        }

        LogUtil.logInfoDefault("等额本金:")
        // Reads repayList[i] for every month, so the list must already hold at least months
        // entries, normally from an earlier calcEqualInstallment call with isRepayClear true for
        // the same term. Month i pays the fixed slice plus interest on the principal left after i
        // slices.
        for (i in 0 until months) {
            val fMonthRepay = perMDMoney + (money - i * perMDMoney) * fMonthLil
            if (loanType == 2 && repayList[i].bjMonthPay.isNotEmpty()) {
                repayList[i].bjMonthPay = AppHelper.formatAmount(repayList[i].bjMonthPay.toDouble() + fMonthRepay)
            } else {
                repayList[i].bjMonthPay = AppHelper.formatAmount(fMonthRepay)
            }
        }
        LogUtil.logInfoDefault("每月递减: ${AppHelper.formatAmount(accumulatedRepay)}元")
        LogUtil.logInfoDefault("总利息: ${AppHelper.formatAmount(interest)}元")
        LogUtil.logInfoDefault("总还款: ${AppHelper.formatAmount(totalRepay)}元")

        // The first-month payment and the drop are passed unscaled, but the total and interest are
        // divided by 10000. With the example above the callback gets 14,800, 149.04, 29.04 and 40,
        // or the running sum of drops for type 2.
        callback.invoke(
            firMonth,
            totalRepay / oldx,
            interest / oldx,
            accumulatedRepay
        )
    }

    /**
     * 等额本息
     */
    @SuppressLint("DefaultLocale")
    fun calcEqualInstallment(
        isRepayClear: Boolean,
        moneyWan: Double,
        yearNum: Int,
        lilv: Double,
        callback: (Double, Double, Double) -> Unit
    ) {
        LogUtil.logInfoDefault("等额本息，金额：$moneyWan，年限：$yearNum，利率：$lilv")
        val oldx = 10000
        val money = oldx * moneyWan
        //月利率
        val fMonthLil = lilv / 100.0 / 12
        // The monthly payment below is the annuity formula P·r·(1+r)^n / ((1+r)^n − 1). Example
        // with moneyWan 1, 1 year and 12%: P is 10,000, r 0.01 and n 12, and (1.01)^12 ≈ 1.1268.
        // That gives a payment of about 888.49, a total of about 10,661.85 and interest of about
        // 661.85.
        val months = yearNum * 12
        //月供
        val fMonthRepay =
            fMonthLil * money * (1 + fMonthLil).pow(months) / ((1 + fMonthLil).pow(months) - 1)
        //支付总额
        val totalRepay = months * fMonthRepay
        // Interest is whatever is paid beyond the principal over all months.
        val interest = totalRepay - money

        // When false, repayList is left untouched and only the summary values are returned.
        if (isRepayClear) {
            for (i in 0 until months) {
                // For loan type 2 with a table of exactly this many months, this loan's payment is
                // added to the existing entry. In every other case a new entry is appended, so the
                // list grows by months entries on each such call.
                if (loanType == 2 && repayList.size == months) {
                    repayList[i].bxMonthPay = AppHelper.formatAmount(repayList[i].bxMonthPay.toDouble() + fMonthRepay)
                } else {
                    repayList.add(
                        RepayCompareEntity(
                            bxMonthPay = AppHelper.formatAmount(fMonthRepay)
                        )
                    )
                }
            }
        }

        LogUtil.logInfoDefault("等额本息:")
        LogUtil.logInfoDefault("月还款: ${AppHelper.formatAmount(fMonthRepay)}元")
        LogUtil.logInfoDefault("总利息: ${AppHelper.formatAmount(interest)}元")
        LogUtil.logInfoDefault("总还款: ${AppHelper.formatAmount(totalRepay)}元")

        // The monthly payment is unscaled, while the total and interest are back in units of
        // 10,000 (about 1.066 and 0.066 in the example).
        callback.invoke(
            fMonthRepay,
            totalRepay / oldx,
            interest / oldx
        )
    }

    /**
     * 获取按年限对应的老标准利率文案
     */
    fun getOldRateLabel(year: Int): String {
        // Shows the term's old-standard rate with a localized suffix, for example 4.9% for a term
        // over five years with default rates.
        return "${getOldRate(year)}%（${StringUtils.getString(R.string.loan_old_standard_rate)}）"
    }

    //根据年份获取老标准利率
    fun getOldRate(year: Int): Double {
        // The boundaries are inclusive: with default rates, years 0 or 1 give 4.35, 2 through 5
        // give 4.75, and 6 and up give 4.9.
        return when {
            year <= 1 -> oldRateWithin1Year //1年内
            year <= 5 -> oldRateWithin5Years //1年到5年
            else -> oldRateOver5Years //5年以上
        }
    }

    /**
     * Builds 15 choices: the old-standard label, then seven rises of 5% to 35%, then seven cuts by
     * the same steps. For a 10-year term the first rise is 4.9 × 1.05 and the last cut is 4.9 ×
     * 0.65, each passed to formatDecimal with 2.
     */
    fun buildRateOptions(years: Int): ArrayList<String> {
        val de = ArrayList<String>()
        de.add(getOldRateLabel(years))
        val arr = (5..35).toList().filter { it % 5 == 0 } //范围 5--35，步长5
        arr.forEach {
            val cvtr = calcAdjustedRate(0, it.toDouble(), years)
            de.add("$cvtr%（${StringUtils.getString(R.string.loan_old_rate_up)}$it%）")
        }
        val arr1 = (5..35).toList().filter { it % 5 == 0 } //范围 5--35，步长5
        arr1.forEach {
            val cvtr = calcAdjustedRate(1, it.toDouble(), years)
            de.add("$cvtr%（${StringUtils.getString(R.string.loan_old_rate_down)}$it%）")
        }
        return de
    }

    /**
     * 计算商贷利率上浮或下浮后的利率
     * @param operation 0：上浮，1：下浮
     * @param pointRate Double 浮动百分比
     * @param loanYear Int 贷款年限
     */
    fun calcAdjustedRate(operation: Int, pointRate: Double, loanYear: Int): String {
        // Any operation other than 0 is treated as a cut. The percentage scales the base rate
        // relatively, so a 10% rise on 4.9 gives 4.9 × 1.1 = 5.39, not 4.9 + 10.
        return if (operation == 0) {
            AppHelper.formatDecimal((getOldRate(loanYear)) * (1 + pointRate / 100), 2)
        } else {
            AppHelper.formatDecimal((getOldRate(loanYear)) * (1 - pointRate / 100), 2)
        }
    }

    /**
     * 商贷新标准首次利率
     */
    val businessFirstRateLabel: String
        get() {
            // Inserts the rate and a percent sign into a localized template. Each getter reads its
            // field on every access, so it reflects values loaded later.
            return StringUtils.getString(R.string.loan_first_rate, "${mBusinessFirstRate}%")
        }

    /**
     * 商贷新标准二次利率
     */
    val businessSecondRateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_second_rate, "${mBusinessSecondRate}%")
        }

    /**
     * 商贷新标准首次利率
     */
    val businessFirst4RateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_first_rate, "${mBusinessFirst4Rate}%")
        }

    /**
     * 商贷新标准二次利率
     */
    val businessSecond4RateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_second_rate, "${mBusinessSecond4Rate}%")
        }

    /**
     * 公积金首次贷款利率
     */
    val gjjFirstRateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_first_rate, "${mGjjFirstRate}%")
        }

    /**
     * 公积金二次贷款利率
     */
    val gjjSecondRateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_second_rate, "${mGjjSecondRate}%")
        }

    /**
     * 公积金新标准首次利率
     */
    val gjjFirst5RateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_first_rate, "${mGjjFirst5Rate}%")
        }

    /**
     * 公积金新标准二次利率
     */
    val gjjSecond5RateLabel: String
        get() {
            return StringUtils.getString(R.string.loan_second_rate, "${mGjjSecond5Rate}%")
        }

    /**
     * 获取每个月的还款明细列表
     */
    fun getRepayListView(): ArrayList<RepayCompareEntity>? {
        // Returns the live list itself, so callers see later changes made by the calculation
        // methods.
        return repayList
    }

    val wanUnit: String
        get() = StringUtils.getString(R.string.unit_convert_wan)

    val yearUnit: String
        get() = StringUtils.getString(R.string.year)

    // 贷款计算页使用的名称
    fun getYearSuffix() = yearUnit
    fun getAmountUnit() = wanUnit
    fun getOldStandardRate(year: Int) = getOldRateLabel(year)
    fun getOldStandardRateOptions(year: Int) = buildRateOptions(year)
    fun getBusinessTotalRateLong() = businessFirstRateLabel
    fun getBusinessRateLong() = businessSecondRateLabel
    fun getBusinessTotalRateShort() = businessFirst4RateLabel
    fun getBusinessRateShort() = businessSecond4RateLabel
    fun getGjjTotalRateLong() = gjjFirstRateLabel
    fun getGjjRateLong() = gjjSecondRateLabel
    fun getGjjTotalRateShort() = gjjFirst5RateLabel
    fun getGjjRateShort() = gjjSecond5RateLabel
    fun getResultLiveData() = rateLoadedLiveData
    /**
     * Only forwards to the equal-installment calculation.
     */
    fun calculate(isRepayClear: Boolean, moneyWan: Double, yearNum: Int, lilv: Double, callback: (Double, Double, Double) -> Unit) =
        calcEqualInstallment(isRepayClear, moneyWan, yearNum, lilv, callback)

    /**
     * 先用缓存的利率，再请求最新利率
     */
    fun loadDefaults() {
        // Reads the cache first so rates are usable at once, then starts the network request,
        // whose success rewrites the cache and reloads it.
        loadRateFromCache()
        fetchLoanRates()
    }

    fun loadRateFromCache() {
        val jsonData = ArgumentHelper.getString("loanRateJson")
        // With nothing stored, the defaults or earlier values stay in place.
        if (jsonData.isNotEmpty()) {
            LogUtil.logInfoDefault("贷款利率数据：$jsonData")
            val repData = GsonUtils.fromJson(jsonData, LoanRateEntity::class.java)
            if (null != repData) {
                // Each field is replaced only when the parsed value is non-null, so a partial
                // payload keeps the other current rates.
                oldRateOver5Years = repData.moldStandardRate ?: oldRateOver5Years
                oldRateWithin1Year = repData.moldStandard1Rate ?: oldRateWithin1Year
                oldRateWithin5Years = repData.moldStandard5Rate ?: oldRateWithin5Years
                mBusinessFirstRate = repData.mbusinessFirstRate ?: mBusinessFirstRate
                mBusinessSecondRate = repData.mbusinessSecondRate ?: mBusinessSecondRate
                mBusinessFirst4Rate = repData.mbusinessFirst4Rate ?: mBusinessFirst4Rate
                mBusinessSecond4Rate = repData.mbusinessSecond4Rate ?: mBusinessSecond4Rate
                mGjjFirstRate = repData.mgjjFirstRate ?: mGjjFirstRate
                mGjjSecondRate = repData.mgjjSecondRate ?: mGjjSecondRate
                mGjjFirst5Rate = repData.mgjjFirst5Rate ?: mGjjFirst5Rate
                mGjjSecond5Rate = repData.mgjjSecond5Rate ?: mGjjSecond5Rate
            }
        } else {
            LogUtil.logErrorDefault("贷款利率为空")
        }
    }

    fun fetchLoanRates() {
        ApiManager.instance.getLoanRate().subscribe(object : ApiCallback<LoanRateEntity>() {
            override fun onSuccess(result: LoanRateEntity?) {
                // The response is stored as JSON and then re-read through loadRateFromCache, so
                // network and cached data go through one parsing path.
                val rateJson = GsonUtils.toJson(result)
                ArgumentHelper.put("loanRateJson", rateJson)
                loadRateFromCache()
                rateLoadedLiveData.postValue(true)
            }

            override fun onFailure(code: Int, message: String?) {
                // Failure still posts true, so observers can proceed with cached or default rates.
                rateLoadedLiveData.postValue(true)
            }

        })
    }
}
