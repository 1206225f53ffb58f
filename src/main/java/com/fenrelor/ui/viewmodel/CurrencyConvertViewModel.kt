/*
 * Requests raw exchange-rate text for a currency pair and posts it to rateLiveData, or null on
 * failure, toggling the loading state around the request. formatAmount inserts thousands
 * separators into the integer part of an amount string.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrelor.R
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.AppUtil as AppHelper
import app.util.LogUtil
import app.util.ToastUtil
import app.net.callback.ApiObserver as BaseObserver
import app.net.api.AppApi
import okhttp3.ResponseBody

class CurrencyConvertViewModel : BaseViewModel() {

    val rateLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * 将字符串金额，按逗号格式化
     */
    fun formatAmount(money: String): String {
        val amountArr = money.split(".")
        val integer = amountArr[0]
        val decimals = if (amountArr.size > 1) ".${amountArr[1]}" else ""
        // Reversing lets chunked(3) group from the right: "1234567.89" gives "7654321", then
        // "765,432,1", then "1,234,567", plus ".89"; any text after a second dot is dropped.
        return integer.reversed().chunked(3).joinToString(",").reversed() + decimals
    }

    /**
     * 请求汇率数据
     */
    fun fetchExchangeRate(from: String, to: String) {
        // Both callbacks turn loading off again, so every request that completes clears it.
        showLoading(true)
        AppApi.instance.getExchangeRate(from, to).subscribe(object : BaseObserver<ResponseBody>() {
            override fun onNext(result: ResponseBody) {
                // The body is read into a single string once and posted unparsed.
                val data = result.string()
                LogUtil.logInfoDefault("汇率数据：$data")
                AppHelper.onEventKey("currencyRequestSuccess")
                rateLiveData.postValue(data)
                showLoading(false)
            }

            override fun onFailure(code: Int, msg: String) {
                LogUtil.logErrorDefault("默认汇率数据失败：$code，$msg")
                ToastUtil.showResToast(R.string.currency_convert_no_find)
                rateLiveData.postValue(null)
                showLoading(false)
            }
        })
    }

    // 汇率页使用的名称
    fun rates() = rateLiveData
    fun format(money: String) = formatAmount(money)
    fun fetchRate(from: String, to: String) = fetchExchangeRate(from, to)
}
