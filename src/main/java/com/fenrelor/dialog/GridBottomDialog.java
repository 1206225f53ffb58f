/*
 * Bottom sheet that lays out BottomDialogEntity items as a grid of icon and name cells, with an
 * optional title and cancel row. Callers chain setItems and setSpanCount before showing, and the
 * static getSharedPlatforms and getPayItems methods build ready item lists. initViews then builds
 * the GridAdapter and attaches the inherited ItemClickListener, so a tap dismisses the dialog and
 * reports the position. spanCount is read both for the GridLayoutManager and for the cell size
 * computed when the adapter is built, so it must be set before the dialog is shown.
 */
package com.fenrelor.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelor.R;
import com.fenrelor.entities.BottomDialogEntity;
import com.fenrelor.recycler.decoration.GridItemDecoration;
import com.fenrelor.ui.adapter.base.BaseAdapter;
import com.fenrelor.ui.adapter.base.BaseViewHolder;

import app.util.AppUtil;
import app.image.glide.ImageLoadHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class GridBottomDialog extends BaseBottomDialog {
    public GridAdapter adapter;
    public boolean showCancel;
    /**
     * Columns per row; it must be at least 1, because GridAdapter divides the screen width by it.
     */
    public int spanCount = 2;
    public int titlePaddingStart;
    public int titlePaddingEnd;
    /**
     * Used only when a title is shown, and centred both ways by default.
     */
    public int titleGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

    public GridBottomDialog(@NonNull Context context) {
        super(context);
    }

    public static GridBottomDialog create(Activity activity) {
        return new GridBottomDialog(activity);
    }

    public GridBottomDialog setItems(List<BottomDialogEntity> items) {
        this.items = items;
        return this;
    }

    public GridBottomDialog setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /**
     * Fixed two-entry preset, with names resolved from string resources at call time and paired
     * with their mipmap icons.
     */
    public static List<BottomDialogEntity> getSharedPlatforms() {
        List<BottomDialogEntity> items = new ArrayList<>();
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.we_chat), R.mipmap.ic_we_chat, false));
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.qq), R.mipmap.ic_qq, false));
        return items;
    }

    public static List<BottomDialogEntity> getPayItems() {
        List<BottomDialogEntity> items = new ArrayList<>();
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.top_up_wei_chat_pay), R.mipmap.ic_wechat_pay, false));
        items.add(new BottomDialogEntity(AppUtil.INSTANCE.getString(R.string.top_up_ali_pay), R.mipmap.ic_ali_pay, false));
        return items;
    }

    @Override
    public void initViews() {
        // The title view stays hidden unless titleText is non-empty, and its padding and gravity
        // are applied only in that case.
        if (!TextUtils.isEmpty(titleText)) {
            TextView titleTv = findViewById(R.id.dialog_title_tv);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleText);
            titleTv.setPadding(titlePaddingStart, 0, titlePaddingEnd, 0);
            titleTv.setGravity(titleGravity);
        }
        // The cancel row becomes visible only when showCancel is true, and its button only
        // dismisses, without any selection callback.
        if (showCancel) {
            LinearLayout cancelLayout = findViewById(R.id.dialog_cancel_ll);
            Button cancelBtn = findViewById(R.id.dialog_cancel_btn);
            cancelLayout.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(v -> {
                onCancelClick(v);
            });
        }
        RecyclerView recyclerView = findViewById(R.id.dialog_recycler_view);
        // A missing list becomes an empty one, so the adapter gets a list even when setItems was
        // never called.
        if (items == null) {
            items = new ArrayList<>();
        }
        // The adapter and ItemClickListener index the same items list, so tapped positions line up
        // with selectedName.
        adapter = new GridAdapter(items);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.addItemDecoration(new GridItemDecoration(spanCount, 20, true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener());
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_list_bottom;
    }

    /**
     * Adapter whose itemSize is fixed once, at construction, from spanCount and the screen width.
     */
    public class GridAdapter extends BaseAdapter<BottomDialogEntity> {
        public int itemSize;

        public GridAdapter(List<BottomDialogEntity> items) {
            super(items);
            // Worked example: spanCount 2 gives SizeUtils.dp2px(30), that is 10 for each of the spanCount + 1
            // slots, and the rest of ScreenUtils.getScreenWidth() is divided by 2.
            itemSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10 * (spanCount + 1))) / spanCount;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflateItemView(parent, R.layout.dialog_item_grid_bottom);
            return new GridViewHolder(itemView, itemSize);
        }
    }

    public class GridViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public GridViewHolder(@NonNull View itemView, int itemSize) {
            super(itemView);
            nameView = itemView.findViewById(R.id.dialog_name_tv);
            iconView = itemView.findViewById(R.id.dialog_icon_iv);
        }

        @Override
        public void bind(int position) {
            BottomDialogEntity entity = items.get(position);
            nameView.setText(entity.getName());
            // A local icon resource wins. Otherwise a non-empty image URL is loaded with rounded
            // corners, and only that branch changes the name colour and size. With neither, a
            // default avatar is shown.
            if (entity.getIcon() != 0) {
                iconView.setImageResource(entity.getIcon());
            } else {
                if (!TextUtils.isEmpty(entity.getImgUrl())) {
                    ImageLoadHelper.INSTANCE.loadRoundedImage(entity.getImgUrl(), iconView, 15, 0);
                    nameView.setTextColor(AppUtil.INSTANCE.getColor(R.color.black_00_color));
                    nameView.setTextSize(14);
                } else {
                    iconView.setImageResource(R.mipmap.ic_default_avatar);
                }
            }
        }
    }
}
