/*
 * Adds drag-to-delete on top of the drag-only reorder callback. While a dragged item is drawn,
 * onChildDraw compares its vertical offset with the space below it and reports crossing that line
 * to the listener. Once getAnimationDuration has set the flag, a crossed item is hidden, reported
 * through listener.delete and removed from the adapter. resetState clears the flag and turns
 * all-selected and edit mode off on the listener. Items of view type 1 are skipped by each
 * override, and dragging is not started by long press.
 */
package com.fenrelor.recycler.helper

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.callback.SelectionCallback
import app.util.LogUtil
import com.fenrelor.ui.adapter.base.BaseMoveAdapter

class MoveDelTouchHelper<T : Any> : MoveTouchHelper<T> {
    var listener: SelectionCallback? = null
    /**
     * Set by getAnimationDuration and cleared by resetState. While it is true, reaching the bottom
     * threshold in onChildDraw deletes the item instead of only signalling it.
     */
    private var flag = false
    private var animationStarted = true

    constructor(adapter: BaseMoveAdapter<T>, listener: SelectionCallback?) : super(adapter) {
        animationStarted = true
        this.listener = listener
    }


    /**
     * After a drop the whole adapter is refreshed, and then the listener's selection and edit
     * state are turned off.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // view type 1 is excluded from dragging
        if (viewHolder.getItemViewType() != 1) {
            super.clearView(recyclerView, viewHolder)
            adapter.notifyDataSetChanged()
            resetState()
        }
    }

    private fun resetState() {
        if (listener != null) {
            listener!!.onAllSelectedChanged(false)
            listener!!.onEditModeChanged(false)
        }
        flag = false
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        animationStarted = true
        flag = true
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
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
        if (viewHolder.getItemViewType() == 1) {
            return
        }
        // This is the distance from the item's bottom edge to the RecyclerView's bottom. For
        // example, a height of 1000, an item top of 700 and an item height of 200 give 100, so a
        // 100px downward drag reaches it.
        val ry = (recyclerView.getHeight() - viewHolder.itemView.height - viewHolder.itemView.top)
        LogUtil.instance.logInfo(TAG, "recyclerView==" + recyclerView.getHeight() + "   ry=" + ry + "  dy==" + dY)
        if (dY >= ry) {
            listener?.onAllSelectedChanged(true)
            if (flag) {
                viewHolder.itemView.visibility = View.INVISIBLE
                LogUtil.instance.logInfo(TAG, "absoluteAdapterPosition = " + viewHolder.absoluteAdapterPosition)
                // The listener is notified before removeItemAt, so the position still refers to
                // the item being removed.
                listener?.delete(viewHolder.absoluteAdapterPosition, 0)
                adapter.removeItemAt(viewHolder.absoluteAdapterPosition)

                resetState()
                // Returning here skips super.onChildDraw, so the removed view is not translated
                // again.
                return
            }
        } else {
            // A hidden view drawn above the threshold means it is being drawn again after
            // deletion, so edit mode is switched off.
            if (View.INVISIBLE == viewHolder.itemView.visibility) {
                listener?.onEditModeChanged(false)
            }
            listener?.onAllSelectedChanged(false)
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder counts as type 1, so an idle callback with no holder also returns before
        // reaching the edit-mode or super logic.
        if ((viewHolder?.itemViewType ?: 1) == 1) {
            return
        }
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            listener?.onEditModeChanged(true)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "MoveDelTouchHelper"
    }
}
