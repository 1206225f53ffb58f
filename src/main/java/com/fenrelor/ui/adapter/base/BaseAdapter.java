/*
 * Generic RecyclerView adapter that keeps a list of items and notifies the view after each change
 * made through its add, replace and remove methods. onBindViewHolder hands drawing to the holder's
 * bind and then attaches any click, long-click or touch listener that is set at that moment. Each
 * listener captures the position it was bound with, which is why removeItemAt also rebinds the
 * rows after a removal.
 */
package com.fenrelor.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Holds the list given to the constructor by reference, so the caller's list changes with the
     * adapter's and must support add, remove and clear.
     */
    public List<T> items;

    public BaseAdapter(List<T> items) {
        this.items = items;
    }

    public OnItemClickListener onItemClickListener;

    public OnItemLongClickListener onItemLongClickListener;

    public OnItemTouchListener onItemTouchListener;

    /**
     * true clears the list and then fills it; false appends to the end.
     */
    public void updateItems(List<T> items, boolean replace) {
        if (replace) {
            replaceItems(items);
        } else {
            addAllItems(items);
        }
    }

    public void addAllItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Passing the adapter's own list leaves it empty, because clear runs before addAll.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only reached through bindListeners, which sets these handlers only when the matching
     * listener is non-null at bind time.
     */
    private boolean dispatchLongClick(final int position, final BaseViewHolder holder, View v) {
        return onItemLongClickListener.onItemLongClick(v, position, holder);
    }

    private void dispatchClick(final int position, View v) {
        onItemClickListener.onItemClick(v, position);
    }

    private boolean dispatchTouch(final BaseViewHolder holder, View v, MotionEvent event) {
        return onItemTouchListener.onItemTouch(v, event, holder);
    }

    /**
     * Uses List.remove(int), so an index outside the list throws, unlike removeItemAt.
     */
    public void removeItemAndRefresh(int postion) {
        items.remove(postion);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item; if there is none, the list is unchanged but the
     * whole view is still refreshed.
     */
    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(
            final OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void removeItemAt(int position) {
        try {
            // -1 and indexes past the end are ignored silently.
            if (position == -1) {
                return;
            }
            if (items.size() <= position) {
                return;
            }
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed index onward so their listeners capture the
            // shifted positions; e.g. removing index 2 of 5 leaves 4 items and calls
            // notifyItemRangeChanged(2, 4).
            notifyItemRangeChanged(position, items.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() { return items; }

    /**
     * Integer division of the width left after padding; e.g. a 1080 px screen with 20 dp at 3x
     * density (60 px) and spanCount 3 gives (1080 - 60) / 3 = 340.
     */
    public int getItemWidth(int padding, int spanCount) {
        return (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(padding)) / spanCount;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items.
        return ObjectUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * 加载子 item 视图
     *
     * @param parent parent
     * @param layout layout resource id
     * @return View
     */
    public View inflateItemView(final ViewGroup parent, @LayoutRes final int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public View getItemView(final ViewGroup parent, @LayoutRes final int layout) { return inflateItemView(parent, layout); }

    /**
     * 给子项绑定监听
     *
     * @param holder   holder
     * @param position position
     */
    public void bindListeners(final BaseViewHolder holder, final int position) {
        // Listeners set after a row is bound reach that row only when it is bound again.
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(view -> dispatchLongClick(position, holder, view));
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> dispatchClick(position, view));
        }

        if (onItemTouchListener != null) {
            holder.itemView.setOnTouchListener((view, event) -> dispatchTouch(holder, view, event));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // The holder draws first, then the listeners are attached.
        holder.bind(position);
        bindListeners(holder, position);
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * item 点击回调
         *
         * @param view     被点击的 view
         * @param position 位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * 长按点击事件
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position, RecyclerView.ViewHolder holder);
    }

    /**
     * 触摸事件
     */
    public interface OnItemTouchListener {
        boolean onItemTouch(View view, MotionEvent event, RecyclerView.ViewHolder holder);
    }
}
