package app.callback

/**
 * 弹框的关闭的回调的接口
 *
 */
interface DismissListener {

    /**
     * 弹框已经关闭
     */
    fun onDismiss()
}
