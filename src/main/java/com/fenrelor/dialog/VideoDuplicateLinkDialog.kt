/*
 * Shows a full-width dialog, 360dp tall, at the bottom of the screen with a bottom animation
 * style; touching outside cancels it. Confirm passes the dialog itself to the listener, which
 * reads the trimmed text through getInputText. Cancel only dismisses.
 */
package com.fenrelor.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.databinding.DialogVideoDuplicateLinkBinding

class VideoDuplicateLinkDialog(context: Context) : BaseBindingDialog<DialogVideoDuplicateLinkBinding>(context) {
    /**
     * Reads mBinding, so it is valid only after the dialog has been created.
     */
    fun getInputText(): String {
        return mBinding.importContentEt.text.toString().trim()
    }

    init {
        setAnimStyle(R.style.DialogBottomAnim)
        // Combining the flags centers the dialog horizontally and pins it to the bottom.
        setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(SizeUtils.dp2px(360f))
        setCancelableOnTouchOutside(true)
    }

    companion object {
        fun create(context: Context): VideoDuplicateLinkDialog {
            return VideoDuplicateLinkDialog(context)
        }
    }

    override fun inflateBinding(): DialogVideoDuplicateLinkBinding {
        return DialogVideoDuplicateLinkBinding.inflate(layoutInflater)
    }

    private var confirmListener: ((VideoDuplicateLinkDialog) -> Unit)? = null

    fun setOnConfirmListener(listener: (VideoDuplicateLinkDialog) -> Unit): VideoDuplicateLinkDialog {
        confirmListener = listener
        return this
    }

    override fun initViews() {
        // Confirm does not dismiss, so closing the dialog is left to the listener.
        mBinding.dialogConfirmBtn.setOnClickListener { confirmListener?.invoke(this) }
        mBinding.dialogCancelBtn.setOnClickListener { dismiss() }
    }
}
