/*
 * Shows a notice popup with a plain title and an HTML-formatted body taken from a
 * NotifyPopupEntity. setBlockCancel(true) is set in init, and the know button is the only click
 * handler registered. That click writes popupNotify = 1 to KvStore and then dismisses. With a null
 * popup, the title and content views keep whatever the layout defines.
 */
package com.fenrelor.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.entities.NotifyPopupEntity

class NormalNotifyDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    private var popup: NotifyPopupEntity? = null

    fun setPopup(popup: NotifyPopupEntity?): NormalNotifyDialog {
        this.popup = popup
        return this
    }

    init {
        setBlockCancel(true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_normal_notify
    }

    override fun initViews() {
        val dialog_title_tv = findViewById<TextView>(R.id.dialog_title_tv)
        val dialog_content_tv = findViewById<TextView>(R.id.dialog_content_tv)
        val dialog_know_btn = findViewById<Button>(R.id.dialog_know_btn)
        dialog_know_btn.setOnClickListener(this)
        if (popup != null) {
            dialog_title_tv.text = popup!!.title
            // FROM_HTML_MODE_LEGACY turns markup in body such as <b> into styled spans rather than
            // literal tags.
            dialog_content_tv.text = Html.fromHtml(popup!!.body, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun onClick(v: View?) {
        // The flag is stored before dismissing, so it is written even if dismissal fails later.
        KvStore.put("popupNotify", 1)
        dismiss()
    }

    class Factory {
        fun create(context: Context): NormalNotifyDialog {
            return NormalNotifyDialog(context)
        }
    }

    companion object {
        val factory = Factory()
    }
}
