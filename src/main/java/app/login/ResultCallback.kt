package app.login

/**
 * 自定义回调接口，用于通知操作是否成功。
 */
interface ResultCallback {
    /**
     * 操作完成后被调用。
     *
     * @param success 表示操作成功或失败，true 表示成功，false 表示失败。
     */
    fun onResult(success: Boolean)
}
