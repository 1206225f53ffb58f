// Dialog describing the format-convert tool.
package com.fenrelor.dialog

import android.content.Context
import android.widget.Button
import com.fenrelor.R

/**
 * 格式转换说明弹窗
 */
class FormatConvertDesDialog(context: Context) : BaseDialog(context) {

    /**
     * Layout of the description screen, returned to BaseDialog.
     */
    override fun getLayoutRes() = R.layout.layout_format_convert_des

    override fun initViews() {
        // Tapping this button only closes the dialog.
        findViewById<Button>(R.id.dialog_know_btn).setOnClickListener {
            dismiss()
        }
    }

    companion object factory {
        /**
         * The companion is named factory, so callers can write
         * FormatConvertDesDialog.factory.create(context).
         */
        fun create(context: Context) = FormatConvertDesDialog(context)
    }
}
