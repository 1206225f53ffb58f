/*
 * Drag-reorder callback for ItemTouchHelper that lets items move in four directions and keeps the
 * adapter's items list in the order shown on screen. Swiping is disabled. Items of view type 1 are
 * not selected or drawn as dragged. Dropping onto one reports success without reordering. When a
 * drag ends, clearView refreshes the whole adapter.
 */
package com.fenrelor.recycler.helper

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.ui.adapter.base.BaseMoveAdapter
import java.util.Collections

open class MoveTouchHelper<T : Any> : ItemTouchHelper.Callback {
    val adapter: BaseMoveAdapter<T>

    constructor(adapter: BaseMoveAdapter<T>) {
        this.adapter = adapter
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or
                ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or
                ItemTouchHelper.RIGHT
        // A zero swipe flag means ItemTouchHelper never starts a swipe, so onSwiped stays empty.
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        try {
            val formPosition = viewHolder.adapterPosition
            val targetPosition = target.adapterPosition
            // view type 1 is excluded from dragging
            if (target.getItemViewType() == 1) {
                // Returning true without touching the list keeps type-1 items in place, while the
                // callback still reports the move as handled.
                return true
            }
            // 互换位置
            if (formPosition < targetPosition) {
                // Swapping neighbours shifts the whole range instead of exchanging two items.
                // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4), which puts the dragged item at
                // 4 and moves 2 to 4 up one, matching notifyItemMoved.
                for (i in formPosition until targetPosition) {
                    Collections.swap(adapter.items, i, i + 1)
                }
            } else {
                // Moving upward walks the other way: from 4 to 1 it swaps (4,3), (3,2) and (2,1).
                for (i in formPosition downTo (targetPosition + 1)) {
                    Collections.swap(adapter.items, i, i - 1)
                }
            }
            // 刷新
            adapter.notifyItemMoved(formPosition, targetPosition)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in the swaps, such as an index out of range, is printed, and false tells
            // ItemTouchHelper that no move happened.
            return false
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder counts as type 1, so this returns before calling super.
        if ((viewHolder?.itemViewType ?: 1) == 1) {
            return
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder.getItemViewType() != 1) {
            super.clearView(recyclerView, viewHolder)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder.getItemViewType() != 1) super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
