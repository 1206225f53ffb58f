// Dialog shown when resetting the password fails; confirm leads on to registering.
package com.fenrelor.dialog

import android.content.Context
import android.view.View
import com.fenrelor.R

/**
 * 找回密码失败弹窗
 */
class FindPwdFailDialog(context: Context) : BaseAlertDialog(context) {

    private var confirmClickListener: View.OnClickListener? = null

    init {
        // Confirm dismisses (BaseAlertDialog) and then hands the button to the listener.
        setConfirmListener {
            confirmClickListener?.onClick(confirmButton)
        }
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener): FindPwdFailDialog {
        this.confirmClickListener = listener
        return this
    }

    override fun getLayoutRes() = R.layout.dialog_find_pwd_fail

    override fun initViews() {
    }

    companion object factory {
        fun create(context: Context) = FindPwdFailDialog(context)
    }
}
