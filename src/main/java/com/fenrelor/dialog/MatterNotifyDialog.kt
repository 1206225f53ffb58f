/*
 * Shows a full-width notice that slides in at the bottom, with a title and an HTML body taken from
 * a NotifyPopupEntity. The dialog cannot be cancelled by the usual means. The only way out is the
 * button, which works only when the "read" checkbox is ticked. It then stores "popupNotify" as 1
 * and closes; otherwise it shows a toast and stays open.
 */
package com.fenrelor.dialog

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.util.KvStore
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.entities.NotifyPopupEntity
import com.blankj.utilcode.util.ScreenUtils

class MatterNotifyDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    private var notifyEntity: NotifyPopupEntity? = null

    init {
        width = ScreenUtils.getScreenWidth()
        animStyle = R.style.DialogBottomAnim
        gravity = Gravity.BOTTOM
        // Cancelling is blocked, so the only way to close the dialog is by pressing the button
        // with the box ticked.
        setBlockCancel(true)
    }

    private lateinit var readCheckBox: CheckBox

    override fun initViews() {
        val title: TextView = findViewById(R.id.dialog_title_tv)
        val content: TextView = findViewById(R.id.dialog_content_tv)
        val knowBtn: Button = findViewById(R.id.dialog_know_btn)
        readCheckBox = findViewById(R.id.dialog_read_cb)
        knowBtn.setOnClickListener(this)
        // With no entity set, the title and body keep their layout text.
        if (notifyEntity != null) {
            title.text = notifyEntity?.title
            // The body is parsed as HTML, so markup in the text is shown with its formatting.
            content.text = Html.fromHtml(notifyEntity?.body, Html.FROM_HTML_MODE_LEGACY)
        }
    }


    override fun onClick(v: View?) {
        if(readCheckBox.isChecked){
            // The flag is written before the dialog closes, so code that checks "popupNotify" sees
            // 1 once the notice is acknowledged.
            KvStore.put("popupNotify", 1)
            dismiss()
        }else{
            ToastUtil.showResToast(R.string.notify_popup_read_checked)
        }
    }

    /**
     * Must be called before the views are built. A later call does not change what is shown.
     */
    fun setNotifyEntity(notifyEntity: NotifyPopupEntity?): MatterNotifyDialog {
        this.notifyEntity = notifyEntity
        return this
    }

    companion object factory {
        fun create(context: Context): MatterNotifyDialog {
            return MatterNotifyDialog(context)
        }
    }

    /**
     * 获取布局文件
     */
    override fun getLayoutRes() = R.layout.dialog_matter_notify
}
