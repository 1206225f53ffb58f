/*
 * A row of single-digit EditTexts for entering a code. rebuildViews creates one field for each of
 * digitCount digits, each with a watcher that moves focus forward after input and back after
 * deletion. The watcher then joins all fields and reports whether the joined text is complete.
 * editTexts holds the fields in display order, and both the watchers and clearInputs index into
 * it.
 */
package com.fenrelor.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenrelor.R
import app.callback.SimpleTextWatcher
import com.blankj.utilcode.util.SizeUtils

/**
 * 输入数字view
 */
class NumberView(private val context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {
    private val editTexts = ArrayList<EditText>()
    private var itemSize: Int = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        itemSize = SizeUtils.dp2px(48.0f)
        rebuildViews()
    }

    /**
     * 重新构造view
     */
    fun rebuildViews() {
        // Both the child views and editTexts are reset, so the indices held by the watchers stay
        // aligned with display order.
        removeAllViews()
        editTexts.clear()
        for (i in 0 until digitCount) {
            addView(createDigitView(i))
        }
    }

    /**
     *  清除输入内容
     */
    fun clearInputs() {
        for (i in editTexts.indices) {
            editTexts[i].setText("")
        }
        // Clearing fires each watcher, which moves focus backward, so this second loop then puts
        // focus on the first field.
        for (i in editTexts.indices) {
            if (i == 0) {
                editTexts[i].requestFocus()
            } else {
                editTexts[i].clearFocus()
            }
        }
    }

    private fun createDigitView(index: Int): View {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_number, null)
        val rootParam = LayoutParams(itemSize, itemSize)
        rootParam.gravity = Gravity.CENTER
        // All but the last field get a 20dp gap; with digitCount 4, indices 0 to 2 get it and
        // index 3 gets 0.
        rootParam.setMarginEnd(if (index != digitCount - 1) SizeUtils.dp2px(20.0f) else 0)
        root.layoutParams = rootParam

        val editText: EditText =
            root.findViewById(R.id.number_et)
        editText.addTextChangedListener(DigitTextWatcher(index))
        editTexts.add(editText)
        return root
    }

    /**
     * 监听数字输入框内容变化
     */
    private inner class DigitTextWatcher(private val index: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            if (TextUtils.isEmpty(editable.toString())) {
                if (index - 1 >= 0) {
                    val editText = editTexts[index - 1]
                    focusEditText(editText)
                    editText.setSelection(editText.length())
                }
            } else {
                if (index + 1 < editTexts.size) {
                    val editText = editTexts[index + 1]
                    focusEditText(editText)
                }
            }
            var content = ""
            for (editText in editTexts) {
                content += editText.text
            }
            // Complete means the joined text has digitCount characters; for example, "1", "2", "",
            // "" gives "12", which is reported as incomplete.
            onInputCompleteListener?.onInputComplete(content.length == digitCount, content)
        }
    }

    private fun focusEditText(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
    }

    interface OnInputCompleteListener {
        fun onInputComplete(isComplete: Boolean, inputContent: String)
    }

    private var onInputCompleteListener: OnInputCompleteListener? = null

    fun setOnInputCompleteListener(listener: OnInputCompleteListener) {
        this.onInputCompleteListener = listener
    }

    companion object {
        /**
         * Shared by every NumberView; a change affects an instance only after its rebuildViews
         * runs.
         */
        var digitCount = 4
    }
}
