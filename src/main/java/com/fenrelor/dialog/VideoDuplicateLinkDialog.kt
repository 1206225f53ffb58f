package com.fenrelor.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.h0_2
import com.fenrelor.R
import databinding.DialogVideoDuplicateLinkBinding

class VideoDuplicateLinkDialog(context: Context) : BaseAlertDialog<DialogVideoDuplicateLinkBinding>(context) {
    fun getInputText(): String {
        // Surrounding whitespace is removed; blank input gives an empty string.
        return mBinding.linkInput.text.toString().trim()
    }

    init {
        setAnimStyle(R.style.DialogBottomAnim)
        // Horizontally centered and pinned to the bottom edge.
        setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        // Fixed height replaces the wrap-content default.
        setHeight(h0_2.a(360f))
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

    override fun initViews() {
    }
}
