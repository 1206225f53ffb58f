/*
 * Converts between Chinese-character money amounts and plain numbers as the user types, in one of
 * two modes chosen by the "enterActivityFlag" argument. initData wires the views and the text
 * watcher before configureInput reads the mode, so the watcher always sees the final enterFlag.
 * Every edit goes through the watcher, which switches the paste/clean button, enables copying and
 * writes the converted result into showTv.
 */
package com.fenrelor.ui.fragment.num

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.listener.TextWatcherListener
import app.util.AppUtil
import app.util.ChineseMoneyFormatter
import app.util.ChineseNumberParser
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.ui.fragment.BaseFragment
import com.blankj.utilcode.util.SizeUtils
import java.util.regex.Pattern

class NumConversionFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the mode read from the arguments; any value other than 0 or 1 still toggles the
     * buttons but converts nothing.
     */
    private var enterFlag = 1
    private lateinit var rmbTv: TextView
    private lateinit var inputEt: EditText
    private lateinit var showTv: TextView
    private lateinit var cleanPasteBtn: Button
    private lateinit var copyBtn: Button
    private val textWatcher = object : TextWatcherListener {
        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            val input = editable?.toString()?.trim().orEmpty()
            // Empty or whitespace-only input resets the screen: the button offers paste again,
            // copying is disabled and the old result is cleared.
            if (input.isEmpty()) {
                cleanPasteBtn.setText(R.string.paste)
                copyBtn.isEnabled = false
                showTv.text = ""
                if (enterFlag == 0) rmbTv.setTextColor(AppUtil.getColor(R.color.black_22_60_color))
            } else {
                cleanPasteBtn.setText(R.string.clean)
                copyBtn.isEnabled = true
                if (enterFlag == 0) {
                    showChineseNumber(input)
                    rmbTv.setTextColor(AppUtil.getColor(R.color.black_00_color))
                } else if (enterFlag == 1) showRmbAmount(input)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_num_conversion

    override fun initData(view: View) {
        rmbTv = view.findViewById<TextView>(R.id.rmb_tv)
        inputEt = view.findViewById<EditText>(R.id.input_et)
        showTv = view.findViewById<TextView>(R.id.show_tv)
        cleanPasteBtn = view.findViewById<Button>(R.id.clean_paste_btn)
        copyBtn = view.findViewById<Button>(R.id.copy_btn)
        inputEt.addTextChangedListener(textWatcher)
        cleanPasteBtn.setOnClickListener(this)
        copyBtn.setOnClickListener(this)
        configureInput()
    }

    // Flag 1: Chinese amount is typed and shown as a number; flag 0: a number is typed and shown in Chinese
    fun configureInput() {
        // Falls back to mode 1 when the argument is absent, matching the field's initial value.
        enterFlag = requireArguments().getInt("enterActivityFlag", 1)
        if (enterFlag == 1) {
            rmbTv.visibility = View.GONE
            inputEt.setHint(R.string.num_conversion_china_hint)
            showTv.hint = AppUtil.getString2(R.string.rmb) + " 0.00"
            copyBtn.setText(R.string.num_conversion_copy_num)
            // The cast requires input_et's parent to be a LinearLayoutCompat; the box gets a 92dp
            // height with 20dp vertical padding for longer Chinese text.
            val params = inputEt.layoutParams as LinearLayoutCompat.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = SizeUtils.dp2px(92f)
            inputEt.layoutParams = params
            val padding = SizeUtils.dp2px(20f)
            inputEt.setPadding(0, padding, 0, padding)
            // Caps Chinese input at 30 characters.
            inputEt.filters = arrayOf(InputFilter.LengthFilter(30))
        } else {
            // Adding these two flags is the same as OR-ing them because they are separate bits,
            // giving a numeric keyboard that allows a decimal point.
            inputEt.inputType = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clean_paste_btn -> {
                // The button's label doubles as its state: the watcher sets it to paste only when
                // the input is empty, so a click pastes into an empty box and clears a filled one.
                // Either setText call goes back through the watcher, which relabels the button.
                val buttonText = cleanPasteBtn.text.toString()
                if (buttonText == AppUtil.getString2(R.string.paste)) {
                    inputEt.setText(AppUtil.getClipboardText())
                } else {
                    inputEt.setText("")
                }
            }
            R.id.copy_btn -> {
                // Removes the currency label and the space after it, so only the amount is copied.
                val value = showTv.text.toString().replace(AppUtil.getString2(R.string.rmb), "").trim()
                AppUtil.copyText(value)
                ToastUtil.showResToast(R.string.copy_success)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showRmbAmount(n: String) {
        showTv.text = AppUtil.getString2(R.string.rmb) + " " + ChineseNumberParser.parseChineseAmount(n).toEngineeringString()
    }

    fun showChineseNumber(n: String) {
        try {
            // Converts only whole digits with at most two decimals: "12.5" converts, while "12."
            // or "12.345" do not match, and showTv keeps what it showed before.
            val matcher = Pattern.compile("\\d+(\\.\\d{1,2})?").matcher(n)
            if (matcher.matches()) showTv.text = ChineseMoneyFormatter.toChineseMoney(n)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Stores the mode under the same key configureInput reads.
         */
        fun create(enterFlag: Int): NumConversionFragment = NumConversionFragment().apply {
            arguments = Bundle().apply {
                putInt("enterActivityFlag", enterFlag)
            }
        }
    }
}
