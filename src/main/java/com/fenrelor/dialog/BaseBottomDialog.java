/*
 * Shared base for dialogs that slide up from the bottom, span the full width and wrap their
 * height, listing BottomDialogEntity items. Subclasses fill items and build an adapter, and
 * ItemClickListener reports the tapped position through OnItemSelectedListener.
 */
package com.fenrelor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenrelor.R;
import com.fenrelor.entities.BottomDialogEntity;
import com.fenrelor.ui.adapter.base.BaseAdapter;

import java.util.List;

public abstract class BaseBottomDialog extends BaseDialog {
    public String selectedName;
    public List<BottomDialogEntity> items;
    public OnItemSelectedListener listener;

    public BaseBottomDialog(Context context) {
        super(context);
        setAnimStyle(R.style.DialogBottomAnim);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside closes the dialog, unless blockCancel is also set, because showDialog
        // combines both flags.
        setOutsideCancelable(true);
    }

    public class ItemClickListener implements BaseAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Dismisses on every tap, but selectedName is updated only when a listener is set, by
            // reading the name at the tapped position in items.
            dismiss();
            if (listener != null) {
                selectedName = items.get(position).getName();
                listener.onItemSelected(BaseBottomDialog.this, position);
            }
        }
    }

    public BaseBottomDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Dialog dialog, int position);
    }
}
