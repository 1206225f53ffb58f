/*
 * Shows a non-cancelable alert whose progress bar and percentage label are driven by values pushed
 * in through updateProgress.
 */
package com.fenrelor.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrelor.R;

public class AppUpdateDialog extends BaseAlertDialog {
    public ProgressBar progressBar;
    public TextView progressText;

    public AppUpdateDialog(Context context) {
        super(context);
    }

    public static AppUpdateDialog create(Context context) {
        return new AppUpdateDialog(context);
    }

    /**
     * Works only after the dialog has been shown, because the views are looked up in initViews; a
     * value of 40 sets the bar to 40 and the text to "40%".
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    public void initViews() {
        progressBar = findViewById(R.id.progress_bar_pb);
        progressText = findViewById(R.id.progress_tv);

        // initViews runs before BaseDialog.onCreate applies setCancelable(!blockCancel), so this
        // still stops the back press from closing the dialog.
        setBlockCancel(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_app_update_progress;
    }
}
