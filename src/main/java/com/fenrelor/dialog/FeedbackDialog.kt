// Feedback dialog: the user's advice is sent through AppApi.submitFeedback.
package com.fenrelor.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.util.ToastUtil
import com.fenrelor.R
import org.json.JSONObject

/**
 * 意见反馈弹窗
 */
class FeedbackDialog(context: Context) : BaseAlertDialog(context) {

    private lateinit var contentEt: EditText

    init {
        // The dialog closes only after the feedback has been accepted.
        setKeepOnConfirm(true)
        setConfirmListener { submit() }
    }

    override fun getLayoutRes() = R.layout.dialog_feedback

    override fun initViews() {
        contentEt = findViewById(R.id.feedback_content_et)
    }

    /**
     * Empty text is not sent. The body is {"content": text}.
     */
    fun submit() {
        val content = contentEt.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showResToast(R.string.feedback_empty)
            return
        }
        LoadingDialog.show(mContext as Activity)
        val bodyJO = JSONObject().put("content", content)
        AppApi.instance.submitFeedback(bodyJO.toString())
            .subscribe(object : EntityCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showResToast(R.string.feedback_success)
                    dismiss()
                }

                override fun onFailure(code: Int, message: String?) {
                    // The dialog stays open so the user can send again.
                    LoadingDialog.dismissShowing()
                    ToastUtil.showToast(message)
                }
            })
    }

    companion object factory {
        fun create(context: Context) = FeedbackDialog(context)
    }
}
