/*
 * QQ share callback that only logs completion, cancel and warnings; errors are logged and also
 * shown to the user as a toast.
 */
package app.listener

import app.util.LogUtil
import app.util.ToastUtil
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * QQ分享的回调
 *
 */
class QqUiListener : IUiListener {

    companion object {}

    override fun onComplete(response: Any?) {
        LogUtil.logInfo("QQUIListener", "onComplete $response")
    }

    override fun onError(uiError: UiError?) {
        LogUtil.logError("QQUIListener", "onError ${uiError.toString()}")
        // No toast appears when either the error or its message is null.
        uiError?.let {
            it.errorMessage?.let { message ->
                ToastUtil.showToast(message)
            }
        }
    }

    override fun onCancel() {
        LogUtil.logInfo("QQUIListener", "onCancel")
    }

    override fun onWarning(code: Int) {
        LogUtil.logError("QQUIListener", "onWarning code=$code")
    }
}
