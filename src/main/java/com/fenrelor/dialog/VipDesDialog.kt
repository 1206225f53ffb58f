/*
 * Shows a fixed VIP description title above caller-supplied content text, with a button that only
 * dismisses. setContent has to be called before initViews runs, or the content view shows an empty
 * string.
 */
package com.fenrelor.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.util.AppUtil
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils

class VipDesDialog(context: Context) : BaseDialog(context) {

    private var content = ""

    fun setContent(content: String): VipDesDialog {
        this.content = content
        return this
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_vip_des
    }

    init {
        // SizeUtils.dp2px scales 285dp by screen density; at density 3.0 this gives 855 px.
        setWidth(SizeUtils.dp2px(285f))
    }

    override fun initViews() {
        val title_tv = findViewById<TextView>(R.id.dialog_title_tv)
        val contentTv = findViewById<TextView>(R.id.content_tv)
        val knowBtn = findViewById<Button>(R.id.dialog_know_btn)
        title_tv.text = AppUtil.getString2(R.string.vip_dialog_des_title)
        contentTv.text = content
        knowBtn.setOnClickListener {
            dismiss()
        }
    }

    class Factory {
        fun create(context: Context): VipDesDialog {
            return VipDesDialog(context)
        }
    }

    companion object {
        val factory = Factory()
    }
}
