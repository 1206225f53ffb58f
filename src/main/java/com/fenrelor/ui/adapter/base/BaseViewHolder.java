/*
 * Base holder whose subclasses draw the row for a position; BaseAdapter.onBindViewHolder calls
 * bind before attaching listeners.
 */
package com.fenrelor.ui.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
