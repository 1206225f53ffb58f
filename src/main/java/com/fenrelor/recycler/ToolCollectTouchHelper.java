/*
 * Reorders the collected tools list by drag and deletes an item dragged down into a bottom area,
 * through RecyclerView's ItemTouchHelper. Drags start only when the caller calls startDrag, since
 * long-press dragging is off. onMove swaps neighbouring entries in the adapter's list to follow
 * the finger. getAnimationDuration sets dragging when a released item starts animating, and
 * onChildDraw then removes the item once if its offset reaches the threshold. resetState, called
 * after a delete and from clearView, closes edit mode through the SelectionCallback and clears
 * dragging.
 */
package com.fenrelor.recycler;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelor.ui.adapter.CollectAdapter;

import com.blankj.utilcode.util.SizeUtils;
import app.callback.SelectionCallback;
import app.util.LogUtil;

import java.util.Collections;

public class ToolCollectTouchHelper extends ItemTouchHelper.Callback  {
    /**
     * Owns the list that onMove reorders in place and onChildDraw removes from; it must be set
     * before any drag.
     */
    public CollectAdapter adapter;
    /**
     * Receives edit-mode and select-all changes and the delete request; onChildDraw calls it
     * unguarded, so it must be set whenever drags occur.
     */
    public SelectionCallback deleteController;
    public boolean animated;
    public boolean dragging; // Set when an item animation starts; onChildDraw then removes an item dropped on the delete area.

    @Override
    public boolean isLongPressDragEnabled() {
        // With false, ItemTouchHelper starts a drag only through an explicit startDrag call.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Both branches give all four drag directions and no swipe, so view type 1 gets the same
        // flags as other items.
        if(viewHolder.getItemViewType() != 1){
            int drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; // Make every way are draggable
            return makeMovementFlags(drag_flags, 0);
        }else {
            int drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; // Make every way are draggable
            return makeMovementFlags(drag_flags, 0);
        }

    }
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        try {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Hovering over a view-type-1 target leaves the list unchanged, yet the method still
            // returns true.
            if (target.getItemViewType() != 1) {
                // Stepwise swaps keep the others in order: moving 2 to 5 swaps (2,3), (3,4),
                // (4,5), so the item lands at 5 and the three between shift up one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(adapter.getItems(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(adapter.getItems(), i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
        } catch (Exception e) {
            // Any failure, such as a stale position out of range, declines the move.
            e.printStackTrace();
            return false;
        }
        return true;
    }



    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState){
        // A null holder, passed when the gesture ends, counts as type 1, so the superclass is not
        // notified then.
        int type = viewHolder!=null?viewHolder.getItemViewType(): 1;
        if(type!=1){
            if(ItemTouchHelper.ACTION_STATE_DRAG == actionState){
                if(deleteController!=null) deleteController.onEditModeChanged(true);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if(viewHolder.getItemViewType() != 1){
            super.clearView(recyclerView, viewHolder);
            // Every row is rebound after the drop; resetState then ends edit mode and clears
            // dragging.
            adapter.notifyDataSetChanged(); // Refresh all items
            resetState();
        }
    }

    /**
     * Resets the controller status and the dragging flag.
     */
    public final void resetState() {
        if(deleteController!=null){
            deleteController.onAllSelectedChanged(false);
            deleteController.onEditModeChanged(false);
        }
        this.dragging = false; // Reset dragging to false
    }



    /**
     * ItemTouchHelper asks for this when a released item starts animating, so setting dragging
     * here arms the delete in onChildDraw.
     */
    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        animated = true;
        dragging = true; // Set drag flag
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy); // Get duration
    }


    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if(viewHolder.getItemViewType() != 1){
            // Vertical drag offset from which the item is over the delete area
            int ry =  recyclerView.getHeight()-SizeUtils.dp2px(113)-SizeUtils.dp2px(190+0);
            LogUtil.INSTANCE.logInfo("TAG","recyclerView=="+recyclerView.getHeight()+"   ry="+ry+"  dy=="+dY);
            // Example: a 1920 px list at density 3 gives ry = 1920 - 339 - 570 = 1011, so dY of
            // 1011 or more is in the delete area.
            if(dY>=ry){
                deleteController.onAllSelectedChanged(true); // Force the check

                // Let the animation be done once
                if(dragging){
                    viewHolder.itemView.setVisibility(View.INVISIBLE); // Hide the dragged object
                    // Position and tid are read before removal because removeItemAt changes what
                    // sits at this position.
                    int position = viewHolder.getAbsoluteAdapterPosition();
                    int tid = adapter.getItem(position).getTid();
                    adapter.removeItemAt(position); // Just remove it



                    deleteController.delete(position,tid);

                    // Returning skips super.onChildDraw, so the removed view is not drawn at its
                    // offset.
                    resetState(); // Reset state again
                    return;
                }
            }else{
                // Moving back above the threshold after the view was hidden ends edit mode;
                // select-all is cleared either way.
                if(View.INVISIBLE==viewHolder.itemView.getVisibility())
                    deleteController.onEditModeChanged(false);
                deleteController.onAllSelectedChanged(false);
            }

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
