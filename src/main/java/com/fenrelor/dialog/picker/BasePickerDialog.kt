/*
 * Provides a common bottom picker frame: a container FrameLayout that subclasses fill with wheel
 * views, plus cancel and confirm buttons and a title taken from titleText. Both buttons dismiss
 * the dialog. Confirm then calls onConfirm, which subclasses override to read the chosen value.
 */
package com.fenrelor.dialog.picker

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.dialog.BaseBottomDialog

abstract class BasePickerDialog(context: Context) : BaseBottomDialog(context), View.OnClickListener {
    lateinit var mPickerContainerFLayout: FrameLayout
    private lateinit var mCancelTV: TextView
    private lateinit var mConfirmTV: TextView
    private lateinit var mTitleTV: TextView

    override fun initViews() {
        mPickerContainerFLayout = findViewById(R.id.dialog_picker_container)
        mCancelTV = findViewById(R.id.dialog_cancel_tv)
        mTitleTV = findViewById(R.id.dialog_title_tv)
        mConfirmTV = findViewById(R.id.dialog_confirm_tv)
        mCancelTV.setOnClickListener(this)
        mConfirmTV.setOnClickListener(this)
        mTitleTV.text = titleText
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_cancel_tv -> {
                dismiss()
            }
            R.id.dialog_confirm_tv -> {
                // dismiss runs before onConfirm, so subclass confirm code cannot rely on the
                // dialog still being shown.
                dismiss()
                onConfirm(v)
            }
        }
    }

    open fun onConfirm(view: View?) {}
    override fun getLayoutRes(): Int {
        return R.layout.dialog_base_picker
    }
}
