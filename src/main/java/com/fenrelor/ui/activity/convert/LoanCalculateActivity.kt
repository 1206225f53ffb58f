/*
 * Runs a mortgage calculator screen. Tabs choose commercial, housing-fund or combined loans, and
 * the radio groups choose the home count and the calculation method. In the house-price method,
 * the price and down-payment ratio produce a remaining loan that fills the amount fields, and
 * watchers keep the two amount fields adding up to it. The start button checks each visible amount
 * and hands it to the view model's calculate, whose callback writes the monthly repayment. The
 * compare link then forwards the current texts to RepayCompareActivity. Shared state lives in
 * loanType, calcMethod, remainingLoan, accumulatedRepay and suppressWatcher, which most listeners
 * read or reset.
 */
package com.fenrelor.ui.activity.convert

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.fenrelor.R
import com.fenrelor.dialog.LoanRateDialog
import com.fenrelor.dialog.picker.BasePickerDialog
import com.fenrelor.dialog.picker.OneWheelDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.LoanCalculateViewModel
import app.util.NumberFormatUtil as AnalyticsHelper
import app.util.LogUtil
import com.fenrelor.databinding.ActivityLoanCalculateBinding as LoanCalculateBinding
import com.fenrelor.databinding.LayoutLoadInputBinding
import com.fenrelor.databinding.LayoutLoadMethodBinding
import com.fenrelor.databinding.LayoutLoadRateBinding
import app.media.hide
import app.media.makeInvisible
import app.media.show
import app.callback.DialogListener as OnWheelSelectListener
import app.callback.SimpleTextWatcher
import com.fenrelor.dialog.BaseDialog

//贷款计算
class LoanCalculateActivity : BaseToolTitleActivity<LoanCalculateBinding, LoanCalculateViewModel>(
    R.string.loan_calculate_title), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    //0商贷，1公积金，2组合贷
    private var loanType = 0

    //0总额，1首付比
    private var calcMethod = 0

    /**
     * Running sum of monthly repayments across checkAndCalculate callbacks. It only matters for
     * loanType 2, where the commercial and fund parts are added together, and onClick zeroes it
     * before each calculation.
     */
    private var accumulatedRepay = 0.0

    /**
     * Loan left after the down payment, in the same ten-thousand unit as the house price.
     * showRateAndPayment sets it, resetResults zeroes it, and the two amount watchers read it to
     * fill the other field.
     */
    private var remainingLoan = 0.0

    /**
     * Re-entry guard shared by commercialWatcher and gjjWatcher. setText inside one watcher calls
     * the other watcher synchronously, and without this flag the two would keep rewriting each
     * other.
     */
    private var suppressWatcher = false

    /**
     * Thirty year choices, "1" through "30", each followed by the view model's year suffix. The
     * years getter strips that suffix back off, and the list is used for every loan type.
     */
    private val gjjYearOptions: List<String> by lazy {
        (1..30).map { "$it${viewModel.getYearSuffix()}" }
    }

    /**
     * Nineteen ratios from 5% to 95% in steps of 5, each written as "N%（0unit）", with the
     * manual-entry label put in front for 20 entries in all. Picking one sends the number before
     * "%" to showRateAndPayment.
     */
    private val firstPayRatioOptions: MutableList<String> by lazy {
        (5..95).filter { it % 5 == 0 }
            .map { "$it%（0${viewModel.getAmountUnit()}）" }.toMutableList().apply {
                add(0, getString(R.string.loan_manual_rate))
            }
    }

    /**
     * Parses the years label by removing the year suffix and reading the rest as an Int. It
     * expects the label to hold only a number plus that suffix. The rate updaters and pickers read
     * it live, so the label must be set before they run.
     */
    private val years: Int
        get() = binding.yearsInclude.rateTv.text.toString().replace(viewModel.getYearSuffix(), "").toInt()

    /**
     * Shared by all three input fields so that focusing a field holding the "0" placeholder
     * empties it before typing.
     */
    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        clearZeroOnFocus(view, hasFocus)
    }

    private val housePriceWatcher = object : SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // A positive price recomputes the split from the ratio currently shown. An empty,
            // unparsable or non-positive price restores the default ratio label and zeroes both
            // amount fields.
            if (!s.isNullOrEmpty()  && (s.toString().toDoubleOrNull() ?: 0.0) > 0) {
                val ratioStr = binding.firstSelectInclude.rateTv.text.toString()
                // The ratio label starts with the number, so "30%（60unit）" gives 30.
                val ratio = ratioStr.split("%")[0].toDouble()
                LogUtil.logInfoDefault("首付百分比：$ratio")
                showRateAndPayment(binding.firstSelectInclude.rateTv, ratio)
            } else {
                binding.firstSelectInclude.rateTv.setText(R.string.loan_first_pay_15)
                binding.firstPayAmountTv.text = "--"
                binding.businessAmountInclude.inputEt.setText("0")
                binding.gjjAmountInclude.inputEt.setText("0")
            }
        }
    }

    private val commercialWatcher =  object : SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable?) {
            // Only the house-price method links the two fields. In the total-amount method each
            // field is typed independently.
            if (calcMethod == 0) return
            if (suppressWatcher) return
            suppressWatcher = true

            if (!s.isNullOrEmpty() && (s.toString().toDoubleOrNull() ?: 0.0) > 0) {
                val inputVal = s.toString().toDouble()
                // For example, remainingLoan 140 and an input of 60 give 80 in the fund field. An
                // input of 140 or more puts 0 there.
                val newVal = if (inputVal < remainingLoan) {
                    remainingLoan - inputVal
                } else {
                    0.0
                }

                binding.gjjAmountInclude.inputEt.setText(
                    AnalyticsHelper.formatNumber(newVal)
                )
            } else {
                binding.gjjAmountInclude.inputEt.setText("0")
            }
            suppressWatcher = false
        }
    }

    private val gjjWatcher =  object : SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable?) {
            if (calcMethod  == 0) return
            if (suppressWatcher) return
            suppressWatcher = true

            // Mirror of commercialWatcher. For example, with remainingLoan 100, typing 30 here
            // puts 70 in the commercial field, and typing 100 or more puts 0 there.
            if (!s.isNullOrEmpty() && (s.toString().toDoubleOrNull() ?: 0.0) > 0) {
                val inputVal = s.toString().toDouble()
                val newVal = if (inputVal < remainingLoan) {
                    remainingLoan - inputVal
                } else {
                    0.0
                }

                binding.businessAmountInclude.inputEt.setText(
                    AnalyticsHelper.formatNumber(newVal)
                )
            } else {
                binding.businessAmountInclude.inputEt.setText("0")
            }
            suppressWatcher = false
        }
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tab positions 0, 1 and 2 line up with the loanType codes.
            loanType = tab.position
            resetResults()
            // The years label is reset before the rate updaters run, because they read years to
            // pick the short or long rate.
            binding.yearsInclude.rateTv.setText(R.string.loan_max_year)
            when (tab.position) {
                0 -> {
                    //商业贷款
                    binding.businessLl.show()
                    binding.gjjLl.hide()
                    // firstSuiteInclude uses the same layout binding as the method group, so its
                    // checked id is compared against total_amount_rb inside the updaters.
                    updateBusinessRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                }
                1 -> {
                    //公积金
                    binding.businessLl.hide()
                    binding.gjjLl.show()
                    updateGjjRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                }
                2 -> {
                    //组合贷款
                    binding.businessLl.show()
                    binding.gjjLl.show()
                    updateBusinessRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                    updateGjjRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Ignores the emitted Boolean and always rewrites both rate labels with the long total rates.
     */
    private val viewModelObserver = Observer<Boolean> { updateRateTexts(it) }

    private fun updateRateTexts(b: Boolean?) {
        binding.businessRateInclude.rateTv.text = viewModel.getBusinessTotalRateLong()
        binding.gjjRateInclude.rateTv.text = viewModel.getGjjTotalRateLong()
    }

    private fun clearZeroOnFocus(view: View?, hasFocus: Boolean) {
        if (view is EditText && hasFocus && view.text.toString() == "0") {
            view.setText("")
        }
    }

    /**
     * Setting the price field to "0" fires housePriceWatcher's non-positive branch. That restores
     * the default ratio label, and in the house-price method the amount "0"s also pass through the
     * linked watchers.
     */
    private fun resetResults() {
        KeyboardUtils.hideSoftInput(binding.businessAmountInclude.inputEt)
        remainingLoan = 0.0
        // makeInvisible keeps the compare link's space in the layout. It only reappears after a
        // successful calculation.
        binding.compareMonthRepayTv.makeInvisible()
        binding.firstPayAmountTv.text = "--"
        binding.monthRepayTv.text = "--"
        binding.housePriceInclude.inputEt.setText("0")
        binding.housePriceInclude.inputEt.clearFocus()
        binding.businessAmountInclude.inputEt.setText("0")
        binding.businessAmountInclude.inputEt.clearFocus()
        binding.gjjAmountInclude.inputEt.setText("0")
        binding.gjjAmountInclude.inputEt.clearFocus()
    }

    /**
     * titleRes is used only when the manual-entry option is picked. Lists without that option,
     * such as years and rate method, pass 0.
     */
    private fun showOptionPicker(
        target: AppCompatTextView,
        options: List<String>,
        titleRes: Int
    ) {
        OneWheelDialog.create(this).setItems(options)
            .setListener(object : OnWheelSelectListener {
                @SuppressLint("SetTextI18n")
                override fun onDialogAction(dialog: BaseDialog, index: Int, item: String) {
                    super.onDialogAction(dialog, index, item)

                    if (TextUtils.equals(getString(R.string.loan_manual_rate), item)) {
                        LoanRateDialog.create(this@LoanCalculateActivity)
                            .setTitleResId(titleRes)
                            .setRateCallback {
                                // A custom down-payment ratio also has to recompute the amounts.
                                // Any other target just shows the typed rate with a "%" appended.
                                if (target == binding.firstSelectInclude.rateTv) {
                                    showRateAndPayment(target, it)
                                } else {
                                    target.setText("$it%")
                                }
                            }
                            .showIfAlive()
                    } else {
                        target.setText(item)
                        // Switching between LPR and the old standard rate changes the business
                        // rate label. updateBusinessRate below then settles the final value from
                        // the home-count radio and years.
                        if (target == binding.businessMethodInclude.rateTv) {
                            val text =
                                if (TextUtils.equals(getString(R.string.loan_old_standard_rate), item)) {
                                    viewModel.getOldStandardRate(years)
                                } else {
                                    viewModel.getBusinessTotalRateLong()
                                }
                            binding.businessRateInclude.rateTv.text = text
                        }

                        if (target == binding.firstSelectInclude.rateTv) {
                            val ratio = item.split("%")[0].toDouble()
                            showRateAndPayment(target, ratio)
                        }

                        if (target == binding.businessMethodInclude.rateTv) {
                            updateBusinessRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                        }
                        // A new year count can move either rate across its short/long threshold,
                        // so both are refreshed.
                        if (target == binding.yearsInclude.rateTv) {
                            updateBusinessRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                            updateGjjRate(binding.firstSuiteInclude.radioGroup.checkedRadioButtonId)
                        }
                    }
                }
            }).showDialog()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.loan_business))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.loan_gjj))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.loan_combination))
        // The listener is attached after the tabs are added, so adding them does not run
        // onTabSelected and its reset.
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        // calcMethod starts at 0 (total amount), so the house-price and ratio rows start hidden.
        binding.housePriceInclude.loadInputLl.hide()
        binding.firstSelectInclude.loadRateLl.hide()

        binding.firstSuiteInclude.titleTv.setText(R.string.loan_is_first)
        binding.firstSuiteInclude.firstRb.setText(R.string.loan_first_suite)
        binding.firstSuiteInclude.secondRb.setText(R.string.loan_second_suite)
        binding.calculateMethodInclude.titleTv.setText(R.string.loan_calculate_method)
        binding.calculateMethodInclude.firstRb.setText(R.string.loan_total_amount)
        binding.calculateMethodInclude.secondRb.setText(R.string.loan_house_total_amount)
        binding.housePriceInclude.titleTv.setText(R.string.loan_house_total_money)
        binding.firstSelectInclude.titleTv.setText(R.string.loan_first_pay_select)
        binding.firstSelectInclude.rateTv.setText(R.string.loan_first_pay_15)
        binding.yearsInclude.titleTv.setText(R.string.loan_years)
        binding.yearsInclude.rateTv.setText(R.string.loan_max_year)
        binding.yearsInclude.loadRateLl.setBackgroundResource(R.color.transparent_color)
        binding.businessAmountInclude.titleTv.setText(R.string.loan_commercial_amount)
        binding.businessMethodInclude.titleTv.setText(R.string.loan_rate_method)
        binding.businessMethodInclude.rateTv.setText(R.string.loan_new_lpr)
        binding.businessRateInclude.titleTv.setText(R.string.loan_business_rate)
        binding.businessRateInclude.rateTv.text = viewModel.getBusinessTotalRateLong()
        binding.businessRateInclude.loadRateLl.setBackgroundResource(R.color.transparent_color)
        binding.gjjAmountInclude.titleTv.setText(R.string.loan_gjj_amount)
        binding.gjjRateInclude.titleTv.setText(R.string.loan_gjj_rate)
        binding.gjjRateInclude.rateTv.text = viewModel.getGjjTotalRateLong()
        binding.gjjRateInclude.loadRateLl.setBackgroundResource(R.color.transparent_color)
        // Both groups send events to onCheckedChanged, which tells them apart by identity.
        binding.firstSuiteInclude.radioGroup.setOnCheckedChangeListener(this)
        binding.calculateMethodInclude.radioGroup.setOnCheckedChangeListener(this)
        ClickUtils.applySingleDebouncing(binding.compareMonthRepayTv, this)
        ClickUtils.applySingleDebouncing(binding.firstSelectInclude.rateTv, this)
        ClickUtils.applySingleDebouncing(binding.yearsInclude.rateTv, this)
        ClickUtils.applySingleDebouncing(binding.businessMethodInclude.rateTv, this)
        ClickUtils.applySingleDebouncing(binding.businessRateInclude.rateTv, this)
        ClickUtils.applySingleDebouncing(binding.gjjRateInclude.rateTv, this)
        ClickUtils.applySingleDebouncing(binding.startAmountBtn, this)
        binding.housePriceInclude.inputEt.addTextChangedListener(housePriceWatcher)
        binding.housePriceInclude.inputEt.onFocusChangeListener = focusListener
        binding.businessAmountInclude.inputEt.addTextChangedListener(commercialWatcher)
        binding.businessAmountInclude.inputEt.onFocusChangeListener = focusListener
        binding.gjjAmountInclude.inputEt.addTextChangedListener(gjjWatcher)
        binding.gjjAmountInclude.inputEt.onFocusChangeListener = focusListener
        // loadDefaults runs after the observer is attached, so whatever it posts reaches
        // updateRateTexts.
        viewModel.getResultLiveData().observe(this, viewModelObserver)
        viewModel.loadDefaults()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Identity comparison is used because both groups come from the same layout and share
        // radio ids, so checkedId alone cannot tell them apart.
        if (group === binding.firstSuiteInclude.radioGroup) {
            //切换房产套数，重置结果
            resetResults()
            when (loanType) {
                0 -> {
                    //商贷
                    updateBusinessRate(checkedId)
                }
                1 -> {
                    //公积金
                    updateGjjRate(checkedId)
                }
                2 -> {
                    //组合贷款
                    updateBusinessRate(checkedId)
                    updateGjjRate(checkedId)
                }
            }
        } else if (group === binding.calculateMethodInclude.radioGroup) {
            //切换计算方法
            resetResults()
            // total_amount_rb is the first radio of the method group and means the amounts are
            // typed directly.
            if (checkedId == R.id.total_amount_rb) {
                //实际贷款总额
                calcMethod = 0
                binding.housePriceInclude.loadInputLl.hide()
                binding.firstSelectInclude.loadRateLl.hide()
                binding.firstPayAmountTv.text = "--"
            } else {
                //房款总额
                calcMethod = 1
                binding.housePriceInclude.loadInputLl.show()
                binding.firstSelectInclude.loadRateLl.show()
            }
        }
    }

    override fun onClick(v: View?) {
        //跳到还款对比界面
        if (v?.id == R.id.compare_month_repay_tv) {
            // All values are sent as the raw displayed strings, so years keeps its suffix and
            // rates keep their "%". The same years string is sent for both the business and fund
            // terms.
            val intent = Intent(this, RepayCompareActivity::class.java)
            val years = binding.yearsInclude.rateTv.text.toString()
            val totalAMount =  binding.businessAmountInclude.inputEt.text.toString()
            val businessRate =  binding.businessRateInclude.rateTv.text.toString()
            val gjjAmount = binding.gjjAmountInclude.inputEt.text.toString()
            val gjjRate = binding.gjjRateInclude.rateTv.text.toString()
            intent.putExtra("loanType", loanType)
            intent.putExtra("businessMoney", totalAMount)
            intent.putExtra("businessYears", years)
            intent.putExtra("businessRate", businessRate)
            intent.putExtra("gjjMoney", gjjAmount)
            intent.putExtra("gjjYears", years)
            intent.putExtra("gjjRate", gjjRate)
            // The ratio is only sent in the house-price method. The "fistRatio" key must match
            // exactly what the receiving screen reads.
            if (binding.calculateMethodInclude.secondRb.isChecked) {
                //房款总额
                intent.putExtra("fistRatio", binding.firstSelectInclude.rateTv.text.toString())
            }
            ActivityUtils.startActivity(intent)
        }

        //开始计算
        if (v?.id == R.id.start_amount_btn) {
            // Zeroed so that a combined calculation sums only this run's two repayments.
            accumulatedRepay = 0.0
            when (loanType) {
                0 -> {
                    //商贷
                    if (!checkAndCalculate(binding.businessAmountInclude.inputEt.text.toString(),  binding.yearsInclude.rateTv.text.toString(),
                        binding.businessRateInclude.rateTv.text.toString())) return
                }
                1 -> {
                    //公积金
                    if (!checkAndCalculate(binding.gjjAmountInclude.inputEt.text.toString(),  binding.yearsInclude.rateTv.text.toString(),
                        binding.gjjRateInclude.rateTv.text.toString())) return
                }
                2 -> {
                    //组合贷款
                    val businessValid = checkAndCalculate(binding.businessAmountInclude.inputEt.text.toString(),  binding.yearsInclude.rateTv.text.toString(),
                        binding.businessRateInclude.rateTv.text.toString())
                    val gjjValid = checkAndCalculate(binding.gjjAmountInclude.inputEt.text.toString(),  binding.yearsInclude.rateTv.text.toString(),
                        binding.gjjRateInclude.rateTv.text.toString())
                    if (!businessValid || !gjjValid) return
                }
            }

            // The view only scrolls to the top and shows the compare link when every required part
            // passed validation.
            binding.scrollView.smoothScrollTo(0, 0)
            binding.compareMonthRepayTv.show()
        }

        if (v == binding.firstSelectInclude.rateTv) {
            showOptionPicker(binding.firstSelectInclude.rateTv, firstPayRatioOptions, R.string.loan_custom_pay_rate)
        } else if(v == binding.yearsInclude.rateTv) {
            showOptionPicker(binding.yearsInclude.rateTv, gjjYearOptions, 0)
        } else if (v == binding.businessMethodInclude.rateTv) {
            val standardRates = mutableListOf(
                getString(R.string.loan_new_lpr),
                getString(R.string.loan_old_standard_rate)
            )
            showOptionPicker(binding.businessMethodInclude.rateTv, standardRates, 0)
        } else if (v == binding.businessRateInclude.rateTv) {
            // The old-standard method takes its options from the view model by year. The LPR lists
            // use the long rates from 5 years up (years > 4).
            val rates = if (TextUtils.equals(binding.businessMethodInclude.rateTv.text, getString(R.string.loan_old_standard_rate))) {
                viewModel.getOldStandardRateOptions(years)
            } else if (years > 4) { //五年
                mutableListOf(
                    getString(R.string.loan_manual_rate),
                    viewModel.getBusinessTotalRateLong(),
                    viewModel.getBusinessRateLong()
                )
            } else {
                mutableListOf(
                    getString(R.string.loan_manual_rate),
                    viewModel.getBusinessTotalRateShort(),
                    viewModel.getBusinessRateShort()
                )
            }

            showOptionPicker(binding.businessRateInclude.rateTv, rates, R.string.loan_custom_rate)
        } else if (v == binding.gjjRateInclude.rateTv) {
            // The fund rate switches to the long rate only above 5 years, while the business rate
            // switches above 4. For example, 5 years gives a long business rate but a short fund
            // rate.
            val rates = if (years > 5) { //五年
                mutableListOf(
                    viewModel.getGjjTotalRateLong(),
                    viewModel.getGjjRateLong(),
                )
            } else {
                mutableListOf(
                    viewModel.getGjjTotalRateShort(),
                    viewModel.getGjjRateShort(),
                )
            }
            // The manual option is inserted at index 0 so that both branches share it.
            rates.add(0, getString(R.string.loan_manual_rate))

            showOptionPicker(binding.gjjRateInclude.rateTv, rates, R.string.loan_custom_rate)
        }
    }

    /**
     * checkedId comes from the home-count group. Its first radio shares the id total_amount_rb, so
     * that choice gets the "Total" getters and the second choice gets the plain rate getters. The
     * term picks long or short.
     */
    private fun updateGjjRate(checkedId: Int) {
        val text = if (checkedId == com.fenrelor.R.id.total_amount_rb) {
            if (years > 5) { //五年
                viewModel.getGjjTotalRateLong()
            } else {
                viewModel.getGjjTotalRateShort()
            }
        } else {
            if (years > 5) { //五年
                viewModel.getGjjRateLong()
            } else {
                viewModel.getGjjRateShort()
            }
        }

        binding.gjjRateInclude.rateTv.text = text
    }

    private fun updateBusinessRate(checkedId: Int) {
        // The old-standard method ignores the home-count radio and uses only the year-based rate.
        if (TextUtils.equals(binding.businessMethodInclude.rateTv.text, getString(R.string.loan_old_standard_rate))) {
            binding.businessRateInclude.rateTv.text = viewModel.getOldStandardRate(years)
            return
        }

        val text = if (checkedId == R.id.total_amount_rb) {
            if (years > 4) { //五年
                viewModel.getBusinessTotalRateLong()
            } else {
                viewModel.getBusinessTotalRateShort()
            }
        } else {
            if (years > 4) { //五年
                viewModel.getBusinessRateLong()
            } else {
                viewModel.getBusinessRateShort()
            }
        }

        binding.businessRateInclude.rateTv.text = text
    }

    private fun checkAndCalculate(
        amountStr: String,
        yearsStr: String,
        rateStr: String
    ): Boolean{
        // An empty, unparsable or non-positive amount shows the amount hint and fails. The other
        // early returns fail silently.
        if (amountStr.isEmpty() || (amountStr.toDoubleOrNull() ?: 0.0) <= 0) {
            ToastUtils.showShort(R.string.loan_money_hint)
            return false
        }

        val amount = amountStr.toDouble()
        if (yearsStr.isEmpty()) {
            return false
        }

        val years = yearsStr.replace(viewModel.getYearSuffix(), "").toInt()
        if (rateStr.isEmpty()) {
            return false
        }

        // Only the text before "%" is used as the rate, so "4.9%" gives 4.9.
        val rateSring = rateStr.split("%")[0]
        val rate = rateSring.toDouble()
        // The callback ignores its last two values. For combined loans it adds each repayment to
        // accumulatedRepay and shows the running total. Otherwise it shows this repayment alone.
        viewModel.calculate(false, amount, years, rate) { repay, _, _ ->
            LogUtil.logInfoDefault("每月还款金额：$repay")
            var showRepay = repay
            if (loanType == 2) {
                //组合贷
                accumulatedRepay += repay
                showRepay = accumulatedRepay
            }
            val result = AnalyticsHelper.formatAmount(showRepay)
            SpanUtils.with(binding.monthRepayTv).append(result)
                .append(getString(R.string.unit_convert_yuan))
                .setFontSize(12, true)
                .create()
        }
        return true
    }

    override fun createViewModel(): LoanCalculateViewModel {
        // The provider is keyed to this activity, so the same view model instance is returned
        // while the activity's ViewModelStore lasts.
        return ViewModelProvider(this)[LoanCalculateViewModel::class.java]
    }

    /**
     * The price is entered in ten-thousands. For example, a price of 200 with a ratio of 30 gives
     * a house total of 2,000,000 and totalDue of 600,000. The label then shows 30% and 60 with the
     * amount unit, and remaining is 140.
     */
    private fun showRateAndPayment(
        target: AppCompatTextView,
        ratio: Double
    ) {
        val moneyStr = binding.housePriceInclude.inputEt.text.toString()
        var remainStr: String
        val remaining: Double
        val totalDue: Double
        // Without a positive price, everything becomes zero and the label keeps the ratio with a 0
        // amount.
        if (!moneyStr.isNullOrEmpty() && (moneyStr.toDoubleOrNull() ?: 0.0) > 0) {
            val houseTotal = moneyStr.toDouble() * 10_000
            totalDue = houseTotal * (ratio / 100f) // 首付需付
            remaining = (houseTotal - totalDue) / 10_000 // 剩余贷款额（万）
            remainStr = AnalyticsHelper.formatNumber(ratio) +
                    "%（${AnalyticsHelper.formatDecimal(totalDue / 10_000, 2)}${viewModel.getAmountUnit()}）"
        } else {
            remaining = 0.0
            totalDue = 0.0
            remainStr = AnalyticsHelper.formatNumber(ratio) +
                    "%（0${viewModel.getAmountUnit()}）"
        }

        target.setText(remainStr)
        // remainingLoan is stored before the amount fields are set, because setting them fires the
        // linked watchers, which read it.
        remainingLoan = remaining

        val remainStr2 = AnalyticsHelper.formatDecimal(remaining, 2)
        val half = AnalyticsHelper.formatDecimal(remaining / 2, 2)
        val totalDueStr = AnalyticsHelper.formatNumber(totalDue / 10_000)

        when (loanType) {
            0 -> { //商贷
                binding.businessAmountInclude.inputEt.setText(remainStr2)
            }
            1 -> { //公积金
                binding.gjjAmountInclude.inputEt.setText(remainStr2)
            }
            // A combined loan splits the remainder evenly, so 140 gives 70 in each field. Each
            // setText passes through a watcher that recomputes the other field as remainingLoan
            // minus this value.
            2 -> { //组合贷款
                binding.businessAmountInclude.inputEt.setText(half)
                binding.gjjAmountInclude.inputEt.setText(half)
            }
        }

        // With no down payment the label is left as it was, which is "--" after resets.
        if (totalDue > 0) {
            SpanUtils.with(binding.firstPayAmountTv).append("$totalDueStr").append(viewModel.getAmountUnit())
                .setFontSize(12, true)
                .create()
        }
    }

    override fun createBinding(): LoanCalculateBinding {
        // Inflates the root binding that every binding access in the class uses.
        return LoanCalculateBinding.inflate(layoutInflater)
    }

    companion object {}
}

/**
 * Private aliases that give the generated binding fields the names used throughout this class.
 * Each one simply returns the underlying field.
 */
private val LoanCalculateBinding.businessAmountInclude get() = businessMoneyInclude
private val LoanCalculateBinding.gjjAmountInclude get() = gjjMoneyInclude
private val LoanCalculateBinding.calculateMethodInclude get() = methodInclude
private val LoanCalculateBinding.firstSuiteInclude get() = suiteInclude
private val LoanCalculateBinding.firstPayAmountTv get() = firstMonthTv
/**
 * The rate and input rows both expose their title and container under the same alias names, so
 * code can treat them alike.
 */
private val LayoutLoadRateBinding.titleTv get() = nameTv
private val LayoutLoadRateBinding.loadRateLl get() = rootAlias
private val LayoutLoadInputBinding.titleTv get() = nameTv
private val LayoutLoadInputBinding.inputEt get() = moneyEt
private val LayoutLoadInputBinding.loadInputLl get() = rootAlias
/**
 * The home-count and calculation-method groups share this layout, which is why both groups have
 * the same radio ids.
 */
private val LayoutLoadMethodBinding.titleTv get() = calculateMethodTv
private val LayoutLoadMethodBinding.radioGroup get() = amountMethodRg
private val LayoutLoadMethodBinding.firstRb get() = totalAmountRb
private val LayoutLoadMethodBinding.secondRb get() = houseTotalAmountRb
