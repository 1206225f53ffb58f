// Stand-in for the CSJ ad SDK (not served): a banner whose rendered view is empty and of the size the ad request accepted; it reports rendered, then shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * setDislikeCallback is ignored, so dislike callbacks never fire. onAdShow comes right after
 * onRenderSuccess, not when the view is seen. If no listener is set when the post runs, neither
 * callback comes.
 */
public class TTNativeExpressAd {
    private final View expressView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.expressView = new View(context);
        this.widthDp = adSlot.getExpressViewAcceptedWidth();
        this.heightDp = adSlot.getExpressViewAcceptedHeight();
        float density = context.getResources().getDisplayMetrics().density;
        expressView.setLayoutParams(new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        mainHandler.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onRenderSuccess(expressView, widthDp, heightDp);
            l.onAdShow(expressView, 0);
        });
    }
}
