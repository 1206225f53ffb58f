/*
 * Shows a full-screen, transparent, non-cancelable download progress overlay with the navigation
 * bar hidden. One shared static instance lets callers show and dismiss it from anywhere.
 * showInstance creates and shows a dialog when needed, and setProgress updates its label and bar.
 * dismiss also tears down the immersion bar state set up in initViews.
 */
package com.fenrelor.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenrelor.R;

public class GameZipDownloadDialog extends BaseDialog {
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * The shared dialog used by showInstance and dismissInstance; it is null when none has been
     * created or after dismissInstance.
     */
    public static BaseDialog instance;

    public GameZipDownloadDialog(@NonNull Context context) {
        super(context, R.style.DialogTransparentStyle);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationDisabled(true);
        setBlockCancel(true);
    }

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public static GameZipDownloadDialog create(Context context) {
        return new GameZipDownloadDialog(context);
    }

    public static BaseDialog showInstance(Activity activity) {
        // && binds tighter than ||, so a new dialog is made when there is none, or when the
        // current one is not showing and the activity is not finishing.
        if (instance == null || !instance.isShowing() && !activity.isFinishing()) {
            instance = GameZipDownloadDialog.create(activity).showDialog();
        }
        return instance;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the bar settings that initViews registered for this dialog, so they are undone
        // on every dismissal.
        ImmersionBar.destroy((Activity) context, this);
    }

    @Override
    public void initViews() {
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentStatusBar()
                .init();

        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.progress_tv);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_zip_download;
    }

    public void setProgress(int currentProgress) {
        // The label is the game_download_progress format filled with the value, and a percent sign
        // is then appended after it.
        String downloadContent = context.getResources().getString(R.string.game_download_progress, currentProgress);
        progressText.setText(downloadContent + "%");
        progressBar.setProgress(currentProgress);
    }
}
