package app.callback

import com.fenrelor.dialog.BaseDialog

/**
 * 弹框的回调的接口
 *
 */
interface DialogListener {

    /**
     * 弹框操作的回调
     *
     * @param dialog 弹框
     * @param action 操作类型
     * @param value  内容
     */
    fun onDialogAction(dialog: BaseDialog, action: Int, value: String) {

    }
}
