/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a centred frame animation and leaves
 * most callbacks empty. The layout calls onStartAnimator to start the frames when refreshing
 * begins, then onFinish to stop them, and waits the returned delay before collapsing. The
 * Translate spinner style makes the header slide along with the content.
 */
package com.fenrelor.refreshheader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.fenrelor.R;

import app.util.DelayUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 经典下拉头
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public ImageView imageView;
    /**
     * Taken from the image view after its resource is set, so start and stop act on the frames
     * actually on screen.
     */
    public AnimationDrawable animationDrawable;

    public ClassicsHeader(Context context) {
        this(context,null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Centres the children, which sit side by side under the default horizontal orientation: a
        // 30dp image, then a 20dp blank space.
        this.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.anim_refresh);
        this.addView(imageView, SmartUtil.dp2px(30), SmartUtil.dp2px(30));
        Space space = new Space(context);
        this.addView(space, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        // Keeps the header at least 60dp tall, twice the icon's height.
        setMinimumHeight(SmartUtil.dp2px(60));
        // The cast succeeds only if anim_refresh is a frame-animation drawable; any other type
        // throws ClassCastException while the view is built.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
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
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        animationDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops on success and failure alike, so the icon rests on its current frame during the
        // wait.
        animationDrawable.stop();
        return 200;//延迟200毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the switch into Refreshing passes 50 to DelayUtil's sleep; every other transition
        // returns at once.
        if (newState == RefreshState.Refreshing) {
            DelayUtil.INSTANCE.sleep(50);
        }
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
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int extendHeight) {

    }
}
