/*
 * Alert with a fixed width of 300dp that shows message in its content text view.
 */
package com.fenrelor.dialog;

import android.content.Context;
import android.widget.TextView;

import com.fenrelor.R;

import com.blankj.utilcode.util.SizeUtils;

public class HintDialog extends BaseAlertDialog {

    public HintDialog(Context context) {
        super(context);
        setWidth(SizeUtils.dp2px(300.0F));
    }

    public static HintDialog create(Context context) {
        return new HintDialog(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_hint_info;
    }

    @Override
    public void initViews() {
        TextView contentTv = findViewById(R.id.dialog_content_tv);
        // Read once when the dialog is created, so setMessage must be called before the first
        // show.
        contentTv.setText(message);
    }
}
