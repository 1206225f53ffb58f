package app.callback

/**
 * 选择类型的回调方法
 *
 */
interface SelectionCallback {

    /**
     * 编辑模式修改
     *
     * @param editMode true:进入编辑模式，false：退出编辑模式
     */
    fun onEditModeChanged(editMode: Boolean) {

    }

    /**
     * 全选状态变化的回调
     *
     * @param isAllSelect true:全选，false：未全选
     */
    fun onAllSelectedChanged(isAllSelect: Boolean)


    /**
     * 删除选中的项
     *
     * @param position 位置
     * @param count 数量
     */
    fun delete(position: Int, count: Int) {

    }
}
