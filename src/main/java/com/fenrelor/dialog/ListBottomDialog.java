/*
 * Bottom sheet that lists BottomDialogEntity rows under an optional title. Each row has a name, an
 * optional sub-name, a colour, a left icon and a weight. initViews hands items to a ListAdapter
 * and wires the inherited ItemClickListener, so a tap dismisses the dialog and reports the row
 * index. The entry added by setItemsWithCancel is an ordinary item, so tapping it also reaches the
 * listener, at the last position. Static presets build ready entry lists.
 */
package com.fenrelor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelor.R;
import com.fenrelor.entities.BottomDialogEntity;
import com.fenrelor.ui.adapter.base.BaseAdapter;
import com.fenrelor.ui.adapter.base.BaseViewHolder;

import app.util.AppUtil;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ListBottomDialog extends BaseBottomDialog {
    public ListBottomDialog(Context context) {
        super(context);
    }

    public static ListBottomDialog create(Context context) {
        return new ListBottomDialog(context);
    }

    // Appends a trailing cancel entry to the given list
    public ListBottomDialog setItemsWithCancel(List<BottomDialogEntity> items) {
        // Stores and then mutates the caller's own list, so the list must be modifiable; calling
        // this twice on one list adds the entry twice, and it sits at index items.size() - 1.
        this.items = items;
        items.add(new BottomDialogEntity("取消"));
        return this;
    }

    @Override
    public void initViews() {
        TextView titleView = findViewById(R.id.dialog_title_tv);
        View divider = findViewById(R.id.dialog_title_divider_view);
        RecyclerView recyclerView = findViewById(R.id.dialog_recycler_view);
        // The title and its divider become visible together, and only for a non-empty titleText.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
        // The adapter reads the same items list that ItemClickListener indexes, so positions and
        // selectedName stay in step.
        BaseAdapter adapter = new ListAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_list_bottom;
    }

    public class ListAdapter extends BaseAdapter<BottomDialogEntity> {

        public ListAdapter(List<BottomDialogEntity> items) {
            super(items);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflateItemView(parent, R.layout.dialog_item_list_bottom);
            return new ListViewHolder(itemView);
        }
    }

    public class ListViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView subNameView;
        public View dividerView;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.dialog_bottom_item_name_tv);
            subNameView = itemView.findViewById(R.id.dialog_bottom_item_sub_name_tv);
            dividerView = itemView.findViewById(R.id.dialog_bottom_item_divider_view);
        }

        @Override
        public void bind(int position) {
            BottomDialogEntity entity = items.get(position);
            nameView.setText(entity.getName());
            String subName = entity.getSubMame();
            // Every attribute in bind is set in both branches, so a recycled row does not show the
            // previous item's sub-name, colour, icon, typeface or divider.
            if (ObjectUtils.isNotEmpty(subName)) {
                subNameView.setText(subName);
                subNameView.setVisibility(View.VISIBLE);
            } else {
                subNameView.setVisibility(View.GONE);
            }
            int color = entity.getColor();
            // A positive value is taken as a colour resource id. Otherwise a non-empty colorStr
            // goes to Color.parseColor, which throws IllegalArgumentException on an unknown
            // format, and the fallback is black.
            if (color > 0) {
                nameView.setTextColor(ContextCompat.getColor(ListBottomDialog.this.context, color));
            } else {
                if (ObjectUtils.isNotEmpty(entity.getColorStr())) {
                    nameView.setTextColor(Color.parseColor(entity.getColorStr()));
                } else {
                    nameView.setTextColor(AppUtil.INSTANCE.getColor(R.color.black_00_color));
                }
            }
            int iconResId = entity.getIcon();
            // Passing 0 for every side clears any drawable left from an earlier binding.
            if (iconResId > 0) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (entity.isBold()) {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // Only the final row shows its divider; in a 3-item list that is position 2.
            if (items.size() - 1 == position) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two source choices, with names resolved from string resources at call time.
     */
    public static List<BottomDialogEntity> getPickSourceItems() {
        List<BottomDialogEntity> items = new ArrayList<>();
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.camera)));
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.album)));
        return items;
    }

    public static List<BottomDialogEntity> getMediaTypeItems() {
        List<BottomDialogEntity> items = new ArrayList<>();
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.video)));
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.audio)));
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.image)));
        return items;
    }

    /**
     * Literal extension names rather than resource strings, so they are not localised.
     */
    public static List<BottomDialogEntity> getFileTypeItems() {
        List<BottomDialogEntity> items = new ArrayList<>();
        items.add(new BottomDialogEntity("mp3"));
        items.add(new BottomDialogEntity("wav"));
        items.add(new BottomDialogEntity("flac"));
        return items;
    }
}
