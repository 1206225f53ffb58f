/*
 * Shows a hint dialog asking the user to log in. Its confirm button opens the login screen, and
 * its cancel button uses the login_wait text with no listener set here.
 */
package app.login

import android.content.Context
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.login.LoginActivity

/**
 * 封装登录相关的对话框弹出逻辑，集中管理登录提示对话框的展示与跳转
 */
object LoginDialogHelper {

    /**
     * 弹出未登录提示对话框
     *
     * @param context 上下文对象，用于创建对话框和页面跳转
     * @param content 对话框提示信息，默认为 R.string.login_tool_content_hint
     */
    fun showLoginHint(context: Context, content: String = AppUtil.instance.getString2(R.string.login_tool_content_hint)) {
        // Confirm hands the dialog to openLoginPage, which starts the login activity through its
        // Launcher.
        HintDialog.create(context)
            .setMessage(content)
            .setCancelTextRes(R.string.login_wait)
            .setConfirmTextRes(R.string.login_go)
            .setConfirmListener { dialog ->
                openLoginPage(context, dialog)
            }
            .showDialog()
    }

    /**
     * 打开登录界面
     *
     * @param context 上下文对象，用于页面跳转
     * @param dialog 当前显示的提示对话框
     */
    fun openLoginPage(context: Context, dialog: BaseAlertDialog) {
        LoginActivity.Launcher.launch(context)
    }
}
