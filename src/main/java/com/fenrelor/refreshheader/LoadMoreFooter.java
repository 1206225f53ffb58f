/*
 * A load-more footer for SmartRefreshLayout that inflates a progress bar and a status text, then
 * rewrites them as the layout reports state changes. The noMoreData flag, set through
 * setNoMoreData, gates both onStateChanged and onFinish. While the flag is true those two
 * callbacks leave the views untouched, so the no-more-data text stays on screen until the flag is
 * cleared.
 */
package com.fenrelor.refreshheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrelor.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 加载更多底部
 */
public class LoadMoreFooter extends LinearLayout implements RefreshFooter {
    public ProgressBar progressBar;
    public TextView statusText;

    public String pullUpText = "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a";
    public String releaseText = "\u91ca\u653e\u7acb\u5373\u52a0\u8f7d";
    public String loadingText = "\u6b63\u5728\u52a0\u8f7d...";
    public String loadingTextAlt = "\u6b63\u5728\u52a0\u8f7d...";
    public String finishText = "\u52a0\u8f7d\u5b8c\u6210";
    public String failText = "\u52a0\u8f7d\u5931\u8d25";
    public String noMoreDataText = "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86";

    /**
     * Starts false, so the footer follows state changes until the layout first reports that all
     * data is loaded.
     */
    public boolean noMoreData = false;

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Views change only when the flag really changes; passing the current value does nothing
        // but still returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                progressBar.setVisibility(GONE);
                statusText.setText(noMoreDataText);
            } else {
                // Clearing the flag resets the text but leaves the progress bar as it was; the
                // next state change sets its visibility.
                statusText.setText(pullUpText);
            }
        }
        return true;
    }

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflates into this view, so the two lookups below search inside it; footer_pb and
        // footer_tv must exist in that layout, or the fields stay null and later callbacks throw.
        inflate(context, R.layout.footer_load_more, this);
        progressBar = findViewById(R.id.footer_pb);
        statusText = findViewById(R.id.footer_tv);

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onMoving(boolean b, float v, int i, int i1, int i2) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // With no more data, the final text is kept; otherwise the spinner hides and the text
        // shows finishText or failText, depending on success.
        if (!noMoreData) {
            progressBar.setVisibility(GONE);
            statusText.setText(success ? finishText : failText);
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if(!noMoreData){
            switch (newState) {
                // No break here: None hides the bar and falls into PullUpToLoad, so both states
                // end with pullUpText and a hidden bar.
                case None:
                    progressBar.setVisibility(GONE);
                    // 继续执行 PullUpToLoad 的处理
                case PullUpToLoad:
                    statusText.setText(pullUpText);
                    progressBar.setVisibility(GONE);
                    break;
                // Loading and LoadReleased share the visible spinner and loadingText.
                case Loading:
                case LoadReleased:
                    progressBar.setVisibility(VISIBLE);
                    statusText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    statusText.setText(releaseText);
                    progressBar.setVisibility(GONE);
                    break;
                // States with no case here leave the views unchanged.
                case Refreshing:
                    statusText.setText("");
                    progressBar.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int i, int i1) {

    }
}
