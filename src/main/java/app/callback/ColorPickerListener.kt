package app.callback

import com.fenrelor.dialog.ColorPickerDialog

/**
 * 颜色选择器的监听的接口
 *
 */
interface ColorPickerListener {

    /**
     * 选择结果回调
     *
     * @param dialog   弹框
     * @param color    颜色值<可使用 Color类的方法转化为具体的颜色>
     * @param fromUser true：用户选择，false：代码添加
     */
    fun onColorSelected(dialog: ColorPickerDialog, color: Int, fromUser: Boolean)
}
