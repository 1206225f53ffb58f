// Stand-in for Android-PickerView (com.bigkoo.pickerview): a picker's content, shown inside its decor view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * Shows the picker by adding a full-screen frame straight into the decor view. Unlike
 * Android-PickerView, dismiss removes it at once with no out animation, and a tap outside the
 * content does not dismiss it. With no layout resource, the content is an empty vertical layout
 * with no title bar and no confirm or cancel buttons. isShowing and dismiss are not public here.
 * Wheels that the custom layout lacks are created and laid side by side in one horizontal row
 * appended to the content.
 */
public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    /** Fills the decor view; its colour is the outside colour, and it holds the content. */
    protected final FrameLayout rootView;
    protected final View contentView;
    protected View clickView;
    private ViewGroup wheelRow;
    private boolean keyBackCancelable = true;

    BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (options.outSideColor != -1) {
            rootView.setBackgroundColor(options.outSideColor);
        }
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(options.layoutRes, rootView, false);
        } else {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            contentView = linearLayout;
        }
        contentView.setBackgroundColor(options.bgColor);
        rootView.addView(contentView);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                    && keyBackCancelable && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    /** Called by the subclass once its wheels are in place. */
    void onContentReady() {
        if (mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(contentView);
        }
    }

    /** The wheel with the given id name in the custom layout, or a new one added to the content. */
    WheelView findOrAddWheel(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View found = id != 0 ? contentView.findViewById(id) : null;
        WheelView wheelView;
        if (found instanceof WheelView) {
            wheelView = (WheelView) found;
        } else {
            wheelView = new WheelView(context);
            if (wheelRow == null) {
                wheelRow = newWheelRow();
            }
            wheelRow.addView(wheelView, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheelView.setCyclic(mPickerOptions.cyclic);
        wheelView.setTextSize(mPickerOptions.textSizeContent);
        wheelView.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheelView.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelView.setDividerColor(mPickerOptions.dividerColor);
        wheelView.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelView.setTextColorOut(mPickerOptions.textColorOut);
        return wheelView;
    }

    /** A horizontal row for wheels the custom layout does not hold. */
    private ViewGroup newWheelRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(row, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }

    private ViewGroup decorView() {
        if (mPickerOptions.decorView == null && context instanceof Activity) {
            mPickerOptions.decorView = ((Activity) context).findViewById(android.R.id.content);
        }
        return mPickerOptions.decorView;
    }

    public void show() {
        show(true);
    }

    /** Adds the picker to its decor view; there is no animation in this stand-in either way. */
    public void show(boolean withAnim) {
        ViewGroup decorView = decorView();
        if (decorView != null && !isShowing()) {
            decorView.addView(rootView);
            rootView.requestFocus();
        }
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        this.keyBackCancelable = isCancelable;
    }

    boolean isShowing() {
        return rootView.getParent() != null;
    }

    void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
