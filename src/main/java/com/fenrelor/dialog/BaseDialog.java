/*
 * Base window wrapper for the app's dialogs: a subclass supplies a layout through getLayoutRes or
 * getCustomView and looks up its views in initViews, while chained setters store window options in
 * fields. Those fields are read only in onCreate, which runs when the dialog is first shown, so
 * the setters must be called before showDialog. A value of 0 in gravity, animStyle, width or
 * height means unset and selects the default, and zero offsets leave the window position alone.
 * showDialog also applies outside-touch cancelling, which a plain show() leaves out.
 */
package com.fenrelor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.fenrelor.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public abstract class BaseDialog extends Dialog {
    public Context context;
    /**
     * Background dim applied in onCreate; it stays 0.4 unless setDimAmount2 changes it.
     */
    public float dimAmount = 0.4f;
    public int width;
    public int height;
    public int gravity;
    public boolean outsideCancelable;
    public boolean noAnimation;
    public boolean blockCancel;
    public int animStyle;
    public String titleText;
    public int titleColor;
    public int offsetX;
    public int offsetY;
    public boolean hideTitle;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BaseDialog showDialog() {
        // Casts context to Activity, so a dialog built on any other Context throws
        // ClassCastException here; nothing is shown while the activity is finishing.
        if (!((Activity) context).isFinishing()) {
            show();
            // Runs after show() so that this value is the one in force; blockCancel overrides
            // outsideCancelable, so true and true gives false.
            setCanceledOnTouchOutside(outsideCancelable && !blockCancel);
        }
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog setDimAmount2(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public BaseDialog setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BaseDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BaseDialog setAnimationDisabled(boolean noAnimation) {
        this.noAnimation = noAnimation;
        return this;
    }

    public BaseDialog setBlockCancel(boolean blockCancel) {
        this.blockCancel = blockCancel;
        return this;
    }

    public BaseDialog setTitleRes(@StringRes int titleRes) {
        this.titleText = context.getString(titleRes);
        return this;
    }

    public BaseDialog setTitleText(String titleStr) {
        this.titleText = titleStr;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null custom view replaces inflating getLayoutRes.
        if (getCustomView() != null) {
            setContentView(getCustomView());
        } else {
            setContentView(LayoutInflater.from(context).inflate(getLayoutRes(), null));
        }
        // Runs after the content view exists and before the window setup below, so settings a
        // subclass changes here, such as blockCancel, still take effect.
        initViews();

        getWindow().setGravity(gravity != 0 ? gravity : Gravity.CENTER);
        if (!noAnimation) {
            getWindow().setWindowAnimations(animStyle != 0 ? animStyle : R.style.DialogHintAnim);
        }

        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are nonzero and pass straight through; only 0
        // falls back to getDefaultWidth or getDefaultHeight.
        getWindow().setLayout(width != 0 ? width : getDefaultWidth(), height != 0 ? height : getDefaultHeight());
        setCancelable(!blockCancel);
        getWindow().setDimAmount(dimAmount);

        // Offsets are applied only when at least one is nonzero, and they shift the window from
        // the position its gravity gives.
        if (offsetX != 0 || offsetY != 0) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.x = offsetX;
            layoutParams.y = offsetY;
            onWindowAttributesChanged(layoutParams);
        }
    }

    public Context getMContext() { return context; }

    public View getCustomView() {
        return null;
    }

    // Screen width minus a 76dp margin
    public final int getDefaultWidth() {
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(76.0F);
    }

    public final int getDefaultHeight() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    public abstract int getLayoutRes();

    public abstract void initViews();
}
