package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrelor.R
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.AppHelper
import com.fenrelor.utils.AppLogger
import com.fenrelor.utils.ToastHelper
import callback.BaseObserver
import network.ApiRequest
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
        return integer.reversed().chunked(3).joinToString(",").reversed() + decimals
    }

    /**
     * 请求汇率数据
     */
    fun fetchExchangeRate(from: String, to: String) {
        showLoading(true)
        ApiRequest.getExchangeRate(from, to).subscribe(object : BaseObserver<ResponseBody> {
            override fun onNext(result: ResponseBody) {
                val data = result.string()
                AppLogger.info("汇率数据：$data")
                AppHelper.reportEvent("currencyRequestSuccess")
                rateLiveData.postValue(data)
                showLoading(false)
            }

            override fun onFailure(code: Int, msg: String) {
                AppLogger.error("默认汇率数据失败：$code，$msg")
                ToastHelper.show(R.string.currency_convert_no_find)
                rateLiveData.postValue(null)
                showLoading(false)
            }
        })
    }
}
