/*
 * Row of code input cells that moves focus forward as text is typed and backward as it is deleted,
 * reporting the joined code after every change. The number of cells comes from the shared
 * codeLength, which is read when the view is built and each time rebuild runs.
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
import app.callback.SimpleTextWatcher
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R

class VerifyCodeView : LinearLayoutCompat {
    private var itemWidth: Int = 0
    private val editTexts: MutableList<EditText> = ArrayList()

    interface OnInputCompleteListener {
        fun onInputComplete(isComplete: Boolean, code: String)
    }

    private var completeListener: OnInputCompleteListener? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        orientation = HORIZONTAL
        // Cells split the screen width less 40dp evenly. For example, a 1080px screen at density 3
        // with four cells gives (1080 - 120) / 4 = 240px each. This width is computed once here,
        // not in rebuild.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / codeLength
        rebuild()
    }

    fun rebuild() {
        removeAllViews()
        // Clearing the list together with the child views keeps each watcher's index pointing at
        // the cell it was created for.
        editTexts.clear()
        for (i in 0 until codeLength) {
            addView(createItem(i))
        }
    }

    private fun createItem(index: Int): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_verify_code, null)
        // Inflating with no parent leaves the item without layout params, so they are built here.
        // Gravity is set on the same object after assignment and still applies.
        var params = LayoutParams(itemWidth, SizeUtils.dp2px(60f))
        layout.layoutParams = params
        params.gravity = Gravity.CENTER
        val editText: EditText = layout.findViewById<View>(R.id.verify_code_et) as EditText
        editText.addTextChangedListener(CodeTextWatcher(index))
        editTexts.add(editText)
        return layout
    }

    fun setOnInputCompleteListener(listener: OnInputCompleteListener) {
        completeListener = listener
    }

    private inner class CodeTextWatcher(private val index: Int) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            if (TextUtils.isEmpty(editable.toString())) {
                //删除
                if (index - 1 >= 0) {
                    val pre = editTexts[index - 1]
                    focus(pre)
                    pre.setSelection(pre.length())
                }
            } else {
                //输入
                if (index + 1 < editTexts.size) {
                    val next = editTexts[index + 1]
                    focus(next)
                }
            }
            // The code is rebuilt from every cell, and completion is reported only when its length
            // equals codeLength. Deletions therefore also notify the listener, with false.
            var code = ""
            for (editText in editTexts) {
                code += editText.text
            }
            completeListener?.onInputComplete(code.length == codeLength, code)
        }

        private fun focus(editText: EditText) {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
        }
    }

    companion object {
        /**
         * This value is shared by all instances and affects any view built or rebuilt afterwards.
         */
        var codeLength = 4
    }
}
