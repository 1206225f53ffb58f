/*
 * Adds a title, a message and confirm, cancel and close controls on top of BaseDialog, configured
 * through chained setters before the dialog is shown. The text, colour and visibility values wait
 * in fields and are applied once in onCreate, after BaseDialog has inflated the layout and run the
 * subclass initViews. All three controls route their clicks through the single onClick. It
 * dismisses the dialog as needed, records the pressed button's label in clickedText, and then
 * calls the matching ButtonClickListener with the dialog.
 */
package com.fenrelor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrelor.R;

public abstract class BaseAlertDialog extends BaseDialog implements View.OnClickListener, DialogInterface {
    public String message;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public boolean cancelHidden;
    public Button confirmButton;
    public int confirmTextColor;
    public int cancelTextColor;
    public ButtonClickListener confirmListener;
    public ButtonClickListener cancelListener;
    /**
     * When true, a confirm click leaves the dialog open, and the confirm listener runs while it is
     * still showing.
     */
    public boolean keepOnConfirm;
    /**
     * Label of the last confirm or cancel button pressed; listeners can read it from the dialog
     * passed to them.
     */
    public String clickedText;

    public BaseAlertDialog(@NonNull Context context) {
        super(context);
    }

    public BaseAlertDialog setMessageRes(@StringRes int messageRes) {
        this.message = context.getString(messageRes);
        return this;
    }

    public BaseAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseAlertDialog setCancelHidden(boolean cancelHidden) {
        this.cancelHidden = cancelHidden;
        return this;
    }

    public BaseAlertDialog setKeepOnConfirm(boolean keepOnConfirm) {
        this.keepOnConfirm = keepOnConfirm;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because it sets the content view and calls initViews; the lookups below
        // only find views after that.
        super.onCreate(savedInstanceState);
        TextView titleView = findViewById(R.id.dialog_title_tv);
        Button cancelButton = findViewById(R.id.dialog_cancel_btn);
        confirmButton = findViewById(R.id.dialog_confirm_btn);
        AppCompatImageView iv = findViewById(R.id.dialog_close_iv);
        // Each view is null-checked because a subclass layout may omit any of them, and a missing
        // one is simply skipped.
        if (iv != null) {
            iv.setOnClickListener(this);
        }

        if (titleView != null) {
            if (hideTitle) {
                titleView.setVisibility(View.GONE);
            }

            // Empty or null text leaves the layout's own text in place, and a colour of 0 counts
            // as unset, so the layout colour stays.
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
            }

            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            }
        }

        if (cancelButton != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }

            if (cancelTextColor != 0) {
                cancelButton.setTextColor(cancelTextColor);
            }
            // Hiding only takes the button out of view; its click listener is still attached
            // below.
            if (cancelHidden) {
                cancelButton.setVisibility(View.GONE);
            }
            cancelButton.setOnClickListener(this);
        }

        if (confirmButton != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            }

            if (confirmTextColor != 0) {
                confirmButton.setTextColor(confirmTextColor);
            }
            confirmButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn: {
                // Dismissal comes before the listener call, so in the normal case the listener
                // receives an already dismissed dialog.
                if (!keepOnConfirm) {
                    dismiss();
                }
                // Captured before the listener runs so that the listener can read which label was
                // pressed.
                clickedText = ((Button) v).getText().toString();
                if (confirmListener != null) {
                    confirmListener.onButtonClick(this);
                }
            }
            break;
            case R.id.dialog_cancel_btn: {
                dismiss();
                clickedText = ((Button) v).getText().toString();
                if (cancelListener != null) {
                    cancelListener.onButtonClick(this);
                }
            }
            break;
            // The close icon only dismisses; it leaves clickedText unchanged and calls no
            // listener.
            case R.id.dialog_close_iv: {
                dismiss();
            }
            break;
            default:
                break;
        }
    }

    public BaseAlertDialog setConfirmListener(ButtonClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public BaseAlertDialog setCancelListener(ButtonClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public BaseAlertDialog setCancelTextRes(@StringRes int cancelTextRes) {
        this.cancelText = context.getString(cancelTextRes);
        return this;
    }

    public BaseAlertDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public BaseAlertDialog setConfirmTextRes(@StringRes int confirmTextRes) {
        this.confirmText = context.getString(confirmTextRes);
        return this;
    }

    public interface ButtonClickListener {
        void onButtonClick(BaseAlertDialog dialog);
    }
}
