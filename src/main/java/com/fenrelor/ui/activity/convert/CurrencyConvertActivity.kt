/*
 * Converts an amount between two currencies: the user types into the upper field, a text watcher
 * reformats it and keeps the cursor in place, and calculateResult multiplies or divides by the
 * current rate to fill the lower field. Rates arrive through an observer on viewModel.rates(),
 * which requestRates feeds, and each new rate rebinds both currency rows and refreshes the update
 * text. fromCurrency, toCurrency, rate and inverted are shared state. Swapping the currencies only
 * flips inverted and reuses the rate, while picking a currency in CurrencyTypeActivity clears
 * inverted and fetches a new rate.
 */
package com.fenrelor.ui.activity.convert

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.CurrencyConvertViewModel
import app.util.NumberFormatUtil as AnalyticsHelper
import app.util.LogUtil
import exchangerate.Currency
import com.fenrelor.databinding.ActivityCurrencyConvertBinding
import com.fenrelor.databinding.ItemCurrencyConvertBinding as CurrencyItemBinding
import app.media.show
import app.listener.TextWatcherListener as SimpleTextWatcher
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject

/**
 * Acts as its own click listener for both currency rows and the swap icon, registered through
 * ClickUtils debouncing in initView.
 */
class CurrencyConvertActivity :
    BaseToolTitleActivity<ActivityCurrencyConvertBinding, CurrencyConvertViewModel>(R.string.currency_convert_title),
    View.OnClickListener {

    /** from货币 */
    private var fromCurrency: Currency? = null

    /** to货币 */
    private var toCurrency: Currency? = null

    /** 当前汇率 */
    private var rate = 0.0

    /** 正在选择货币的位置，1为上方，2为下方 */
    private var pickerTarget = 0

    /** 是否按除以汇率计算（上下货币已交换） */
    private var inverted = false

    /**
     * 光标位置
     */
    private var cursorPosition = 0

    /**
     * 输入框文字变化监听
     */
    private val amountWatcher = object : SimpleTextWatcher {

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            super.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Empty text or a lone "0" skips formatting and sets the result field to 0.
            if ((s?.toString()?.length ?: 0) > 0 && s.toString() != "0") {
                // The watcher is detached while the formatted text is written back, since setText
                // would otherwise call onTextChanged again for its own output; it is reattached
                // once the cursor is placed.
                binding.upInclude.amount.removeTextChangedListener(this)
                // Grouping commas are stripped so the digits can be reformatted and their count
                // checked.
                val amount = s.toString().replace(",", "")

                // 格式化并添加千分位
                val afterFormat = viewModel.format(amount)
                // Only the integer part is kept here; its length shows whether grouping commas
                // were added.
                val formatStr = afterFormat.split(".")[0]
                LogUtil.logInfoDefault("格式化：$formatStr")

                // A single typed character puts the cursor after it, plus one more when a comma
                // appears in front. Example: typing the fourth digit of 1234 gives start 3 and
                // count 1, so the cursor goes to 4; amount has length 4 and 4 % 3 == 1, so if the
                // formatted text is 1,234 the cursor moves to 5.
                if (count == 1) {
                    cursorPosition = start + count

                    // 判断光标位置，当输入的位数为四时，增加一个光标位置
                    if (formatStr.length > 3 && amount.length % 3 == 1) {
                        cursorPosition += 1
                    }
                }

                // A single deleted character puts the cursor at the deletion point, minus one when
                // a comma disappears. Example: deleting the last digit of 1,234 (start 4) leaves
                // 123; its length is 3, so the cursor moves to 3, the end of the shorter text.
                if (before == 1) {
                    cursorPosition = start

                    // 判断光标位置，当删除的位数为四时，减少一个光标位置
                    val totalAmount = formatStr.replace(",", "")
                    val len = totalAmount.length
                    if (len >= 3 && len % 3 == 0 && cursorPosition > 0) {
                        cursorPosition -= 1
                    }
                }
                binding.upInclude.amount.setText(afterFormat)
                // coerceAtMost keeps the selection inside the new text when the computed position
                // runs past its end.
                binding.upInclude.amount.setSelection(cursorPosition.coerceAtMost(binding.upInclude.amount.length()))
                binding.upInclude.amount.addTextChangedListener(this)
                // Runs after setText, so calculateResult reads the newly formatted amount.
                calculateResult()
            } else {
                binding.downInclude.amount.setText("0")
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private val rateObserver = Observer<String?> { rateData ->

        if (rateData.isNullOrEmpty()) return@Observer

        // The payload is JSON: "date" feeds the update text and "rates" maps currency codes to
        // rates. The rate is looked up under toCurrency, so it converts one fromCurrency into
        // toCurrency units.
        val json = JSONObject(rateData)
        val time = json.optString("date")

        val rates = json.optJSONObject("rates")
        // With no rates object, rate becomes 0.0; with the object present but the code absent,
        // org.json's optDouble returns NaN.
        rate = rates?.optDouble(toCurrency!!.iso4217Alpha()) ?: 0.0
        // The text shows both directions: rate as received, and the reverse 1/rate passed through
        // formatDecimal with 4 as its second argument.
        fromCurrency?.let { fromCurrency ->
            toCurrency?.let { toCurrency ->
                binding.updateTime.text = getString(
                    R.string.currency_convert_update_time,
                    time
                ) + "\n1${fromCurrency.fullName(this)} ≈ $rate${toCurrency.fullName(this)}" +
                        "\n1${toCurrency.fullName(this)} ≈ ${AnalyticsHelper.formatDecimal(1 / rate, 4)}${
                            fromCurrency.fullName(
                                this
                            )
                        }"
            }
        }
        bindCurrencyInclude(binding.upInclude, fromCurrency)
        val upAmountStr = binding.upInclude.amount.text.toString()
        // Writing "1" into an empty or zero upper field fires amountWatcher, which runs
        // calculateResult itself; only an existing amount needs the direct call.
        if (upAmountStr.isEmpty() || TextUtils.equals(upAmountStr, "0")) {
            binding.upInclude.amount.setText(1.toString())
        } else {
            calculateResult()
        }
        bindCurrencyInclude(binding.downInclude, toCurrency)
        val downAmountStr = binding.downInclude.amount.text.toString()
        // The lower field is usually already filled by that calculation, so the raw rate is only a
        // fallback when it is still empty or 0.
        if (downAmountStr.isEmpty() || TextUtils.equals(downAmountStr, "0")) {
            binding.downInclude.amount.setText(rate.toString())
        }

        binding.mainLl.show()
    }

    override fun createViewModel(): CurrencyConvertViewModel {
        return ViewModelProvider(this)[CurrencyConvertViewModel::class.java]
    }

    override fun createBinding(): ActivityCurrencyConvertBinding {
        return ActivityCurrencyConvertBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The rows use a 1000 ms debounce so a quick double tap opens the picker once; the swap
        // icon uses the ClickUtils default interval.
        ClickUtils.applySingleDebouncing(binding.upInclude.container, 1000, this)
        ClickUtils.applySingleDebouncing(binding.downInclude.container, 1000, this)
        ClickUtils.applySingleDebouncing(binding.switchIv, this)

        // 设置最长长度
        binding.upInclude.amount.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(17))
        // The 17-character limit set above also counts the grouping commas, because the watcher
        // writes them into this field.
        binding.upInclude.amount.addTextChangedListener(amountWatcher)

        // 关闭下面的输入功能
        binding.downInclude.amount.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // The lower field only displays results: disabling it blocks typing, and the multi-line
        // type lets a long value wrap.
        binding.downInclude.amount.isEnabled = false
        // The observer is registered before the first requestRates call, so the first response is
        // handled.
        viewModel.rates().observe(this, rateObserver)

        // 设置初始货币转换
        fromCurrency = Currency.of("USD")
        toCurrency = Currency.of("CNY")

        requestRates()
    }

    private fun requestRates() {
        if (fromCurrency != null && toCurrency != null) {
            // Requests the rate in the current from→to order; the null check skips the request
            // until both currencies are set.
            viewModel.fetchRate(fromCurrency!!.iso4217Alpha(), toCurrency!!.iso4217Alpha())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A swap fetches nothing: the stored rate still converts the original pair, so
            // inverted makes calculateResult divide. Example: with a USD→CNY rate of 7.1, after a
            // swap 100 CNY shows 100 / 7.1.
            R.id.switch_iv -> {
                // 交换货币
                val tempCurrency = fromCurrency
                fromCurrency = toCurrency
                toCurrency = tempCurrency

                bindCurrencyInclude(binding.upInclude, fromCurrency)
                bindCurrencyInclude(binding.downInclude, toCurrency)
                // 取反
                inverted = !inverted
                calculateResult()
            }

            else -> {
                // 收起键盘
                KeyboardUtils.hideSoftInput(binding.upInclude.amount)

                // Records which row opened the picker so onLaunchResult knows which currency to
                // replace.
                if (v == binding.upInclude.container) {
                    pickerTarget = 1
                } else if (v == binding.downInclude.container) {
                    pickerTarget = 2
                }
                val intent = Intent(this, CurrencyTypeActivity::class.java)
                activityResultLauncher.launch(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    override fun onLaunchResult(result: ActivityResult) {
        super.onLaunchResult(result)
        if (result.resultCode == Activity.RESULT_OK) {
            val currency =
                result.data?.getSerializableExtra("currency") as Currency
            // 1 replaces the upper currency and 2 the lower; any other value changes neither, but
            // the rate is still refetched.
            when (pickerTarget) {
                1 -> {
                    fromCurrency = currency
                }

                2 -> {
                    toCurrency = currency
                }
            }
            // reset inverse
            inverted = false
            // The new rate is fetched in the current from→to order, which is why inverted was
            // cleared first.
            requestRates()
        }

    }

    /**
     * 计算汇率转换后的金额
     */
    private fun calculateResult() {
        val upAmountStr = binding.upInclude.amount.text.toString().replace(",", "")
        if (upAmountStr.isNotEmpty()) {
            // Example with inverted set, amount 100 and rate 7.1: 100 / 7.1 = 14.084507042253522.
            val result = if (inverted) {
                BigDecimal.valueOf(upAmountStr.toDouble() / rate)
            } else {
                BigDecimal.valueOf(upAmountStr.toDouble() * rate)
            }
            LogUtil.logInfoDefault("计算结果：" + result + "," + result.setScale(4, RoundingMode.UP).toPlainString())
            // Results with more than four decimals are rounded up to four (14.084507042253522
            // becomes 14.0846). Shorter ones such as 710.5 keep their digits.
            val resultStr = if (result.toString().contains(".")) {
                if (result.toString().split(".")[1].length > 4) {
                    result.setScale(4, RoundingMode.UP).toPlainString()
                } else {
                    result.toString()
                }
            } else {
                result.toString()
            }
            binding.downInclude.amount.setText(viewModel.format(resultStr))
        }
    }

    /**
     * A null currency leaves the row's flag, code and name unchanged.
     */
    private fun bindCurrencyInclude(includeBinding: CurrencyItemBinding, currency: Currency?) {
        currency?.let {
            includeBinding.flag.setImageDrawable(currency.flag(this))
            includeBinding.code.text = currency.iso4217Alpha()
            includeBinding.name.text = currency.fullName(this)
        }
    }

    companion object {}

}

/**
 * Short aliases for views of the generated bindings; each getter returns the view it names.
 */
private val ActivityCurrencyConvertBinding.switchIv get() = switchImage
private val ActivityCurrencyConvertBinding.updateTime get() = convertText
private val ActivityCurrencyConvertBinding.mainLl get() = rootLayout
private val CurrencyItemBinding.amount get() = moneyEt
private val CurrencyItemBinding.container get() = itemMainLl
private val CurrencyItemBinding.flag get() = nationalFlagIv
private val CurrencyItemBinding.code get() = currencyTypeTv
private val CurrencyItemBinding.name get() = currencyNameTv
