/*
 * Shows a full-width, bottom-anchored dialog where the user types a rate. On confirm it checks the
 * value range, hides the keyboard, dismisses, and passes the parsed Double to the callback. The
 * title resource can be replaced with setTitleResId before the first show. The soft keyboard opens
 * 260ms after the views are set up.
 */
package com.fenrelor.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fenrelor.R
import com.fenrelor.databinding.DialogLoanRateBinding

class LoanRateDialog(context: Context) : BaseBindingDialog<DialogLoanRateBinding>(context) {

    /**
     * A value of 0 leaves the title text that the layout itself defines.
     */
    private var titleRes = R.string.loan_custom_rate

    companion object {
        fun create(context: Context): LoanRateDialog {
            return LoanRateDialog(context)
        }
    }

    /**
     * Runs after the base constructor, so these values replace the base defaults before onCreate
     * reads them.
     */
    init {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun inflateBinding(): DialogLoanRateBinding {
        return DialogLoanRateBinding.inflate(layoutInflater)
    }

    fun setTitleResId(res: Int): LoanRateDialog {
        titleRes = res
        return this
    }

    private var rateCallback: ((Double) -> Unit)? = null
    fun setRateCallback(rateCallback: ((Double) -> Unit)?): LoanRateDialog {
        this.rateCallback = rateCallback
        return this
    }

    override fun initViews() {
        // Posted with a delay, so the keyboard request runs after onCreate has returned and the
        // dialog is showing.
        ThreadUtils.getMainHandler().postDelayed({
            showKeyboard()
        }, 260)
        if (titleRes != 0) {
            mBinding.nameTv.setText(titleRes)
        }
        mBinding.confirmBtn.setOnClickListener {
            onConfirmClick()
        }
    }

    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(mBinding.inputRateEt)
    }

    private fun onConfirmClick() {
        val content = mBinding.inputRateEt.text.toString()
        if (content.isEmpty() || (content.toDoubleOrNull() ?: 0.0) < 0.001 || content.toDouble() > 99.99) {
            ToastUtils.showShort(R.string.loan_input_error_hint)
            return
        }
        KeyboardUtils.hideSoftInput(mBinding.inputRateEt)
        dismiss()
        // Invoked after dismiss, so the callback runs with the dialog already closing.
        rateCallback?.invoke(content.toDouble())
    }
}
