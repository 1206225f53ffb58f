package app.ui.span

import android.view.View

/**
 * 项的点击监听
 */
interface ItemClickListener {
    /**
     * 项的点击回调
     * @param view 被点击的视图
     * @param position 位置
     */
    fun onItemClick(
        view: View?,
        position: Int
    )
}
