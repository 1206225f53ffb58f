/*
 * Shows a draggable floating panel with a "X(AI)vsY(你)" caption, a close button and a separate
 * border image it can dock into. Dragging moves the panel with the finger and keeps it inside the
 * top, bottom and right screen edges. Pulling the panel at least 30 px past the left edge docks
 * it: the panel shifts half off screen, rotates from 0 to 90 degrees, is hidden, and the border
 * image fades in. Clicking the border image runs the reverse animation. The border image must be
 * supplied through setBorderIv before any docking or undocking, because animateRotation reads it.
 */
package com.fenrelor.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenrelor.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import app.listener.EmptyAnimatorListener;
import app.util.KvStore;
import app.util.LogUtil;

public class ChatGptFloatingView extends RelativeLayout implements View.OnClickListener {

    public AppCompatImageView chatGptIcon, closeButton;
    public AppCompatTextView nameText;

    /**
     * Touch-down position in the view's own coordinates; each move shifts the panel by the
     * finger's offset from this point.
     */
    public float downX, downY;
    /**
     * Captured once in initView and used by clampToBounds as the limits.
     */
    public int screenWidth, screenHeight;

    public AppCompatImageView borderImage;
    /**
     * isDocked stops repeated docking during one drag; translated makes the 10 px shift in
     * onRotationUpdate happen at most once per animation.
     */
    public boolean isDocked, translated = false;

    public ChatGptFloatingView(Context context) {
        super(context);
        initView(context);
    }

    public ChatGptFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatGptFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View view = inflate(context, R.layout.layout_chat_gpt_floating, this);
        chatGptIcon = view.findViewById(R.id.chat_gpt_iv);
        nameText = view.findViewById(R.id.name_vs_tv);
        closeButton = view.findViewById(R.id.close_iv);
        closeButton.setOnClickListener(this);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getAppScreenHeight();
    }

    @SuppressLint("SetTextI18n")
    public void showVersus(String userName, String chatGptName) {
        // For a user "Amy" and an AI "Bot" the caption reads "Bot(AI)vsAmy(你)", with no spaces.
        nameText.setText(chatGptName + "(AI)" + "vs" + userName + "(你)");
        setVisibility(VISIBLE);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只处理第一次布局，随后移除监听
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int x = ScreenUtils.getScreenWidth() / 2 - getWidth() / 2;
                int y = ScreenUtils.getScreenHeight() / 2 - getHeight() / 2;
                // Places the panel at its layout position shifted 100 dp down.
                setTranslationX(0);
                setTranslationY(SizeUtils.dp2px(100f));
            }
        });
    }

    public void setBorderIv(AppCompatImageView iv) {
        this.borderImage = iv;
        iv.setOnClickListener(this::onBorderClick);
    }

    private void onBorderClick(View view) {
        isDocked = false;
        animateRotation(90, 0, 1f, 0f);
    }

    /**
     * (0, 90, 0, 1) docks and (90, 0, 1, 0) undocks. Visibility changes in the listener, so the
     * panel is visible before an undock rotates it in and is gone only after a dock finishes.
     */
    public final void animateRotation(int start, int end, float startF, float endF) {
        translated = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, ROTATION, start, end);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> onRotationUpdate(start, animation));
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (start == 90) {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (start == 0) {
                    setVisibility(GONE);
                }
            }
        });
        animator.start();
        // 显示或隐藏边框视图
        if (borderImage.getVisibility() == GONE) {
            borderImage.setVisibility(VISIBLE);
        } else {
            borderImage.setVisibility(GONE);
        }
        // 设置边框视图的位置
        borderImage.setTranslationY(getY() + chatGptIcon.getWidth());

        ValueAnimator animators = ValueAnimator.ofFloat(startF, endF);
        animators.setDuration(300);
        animators.addUpdateListener(this::onAlphaUpdate);
        animators.start();
    }

    private void onRotationUpdate(int start, ValueAnimator animation) {
        if (animation == null) return;
        long animatedValue = animation.getCurrentPlayTime();
        // Only on undock, and only once while play time is between 150 and 200 ms, the panel gets
        // a horizontal translation of 10 px.
        if (start == 90 && animatedValue > 150 && animatedValue < 200 && !translated) {
            translated = true;
            setTranslationX(10);
            LogUtil.instance.logInfoDefault("--->" + animation.getCurrentPlayTime() + "，" + animation.getAnimatedFraction());
        }
    }

    private void onAlphaUpdate(ValueAnimator animation) {
        borderImage.setAlpha((Float) animation.getAnimatedValue());
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        KvStore.instance.removeAll("chatGptMyName", "chatGptAiName");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // A getX() of -45, for example, means the left edge is at least 30 px off screen.
                if (getX() < 0 && Math.abs(getX()) >= 30) {
                    if (!isDocked) {
                        isDocked = true;
                        // 将视图移动到屏幕边缘一半的位置
                        float offsetX = -(getWidth() / 2f);
                        setTranslationX(offsetX);
                        animateRotation(0, 90, 0f, 1f);
                    }

                } else {
                    // Event coordinates are relative to the view, so event.getX() - downX is how
                    // far the finger has moved since the touch went down.
                    setTranslationX(getX() + (event.getX() - downX));
                    setTranslationY(getY() + (event.getY() - downY));
                    clampToBounds();
                }
                break;
        }

        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * The left edge is not clamped, so getX() can go negative and reach the docking branch of
     * onTouchEvent. Example: with screenHeight 2000 and a height of 300, a Y of 1800 is reset to
     * 1700.
     */
    public final void clampToBounds() {
        // 限制视图在屏幕内部
        if (getY() <= 0) {
            setTranslationY(0);
        }
        if (getY() + getHeight() > screenHeight) {
            setTranslationY(screenHeight - getHeight());
        }

        if (getX() + getWidth() >= screenWidth) {
            setTranslationX(screenWidth - getWidth());
        }
    }
}
