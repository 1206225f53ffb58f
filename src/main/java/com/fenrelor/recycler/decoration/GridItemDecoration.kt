/*
 * Spaces the cells of a grid RecyclerView by working out each item's column from its adapter
 * position and giving it left, right, top and bottom offsets. Each column's left and right offsets
 * are split so every column loses the same width.
 */
package com.fenrelor.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * 网格布局 item 物品之间距离
 */
class GridItemDecoration(private val spanCount: Int, dp: Int, private val includeEdge: Boolean = false) :
    RecyclerView.ItemDecoration() {
    private val spacing = SizeUtils.dp2px(dp.toFloat())
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With the edge included, the outer gaps are full spacing too. For example, 3 columns
            // and 30px give left/right offsets of 30/10, 20/20 and 10/30, so each column loses
            // 40px.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                // 第一行
                outRect.top = spacing;
            }
            // item的底部
            outRect.bottom = spacing;
        } else {
            // Without the edge, the outer sides get nothing. For example, 3 columns and 30px give
            // 0/20, 10/10 and 20/0, so neighbouring cells still sum to 30px.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position < spanCount) {
                // 第一行
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
            outRect.bottom = 0
        }
    }
}
