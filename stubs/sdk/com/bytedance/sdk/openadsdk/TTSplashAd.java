// Stand-in for the CSJ ad SDK (not served): a splash ad whose view is empty; it reports shown, then its countdown over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final View splashView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context) {
        this.splashView = new View(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        // Posted, so the app has put the splash view in place before it hears of the show.
        mainHandler.post(() -> {
            listener.onAdShow(splashView, 0);
            listener.onAdTimeOver();
        });
    }
}
