// Stand-in for the cocos2d-x game activity (org.cocos2dx.javascript): a plain screen in place of the game engine.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenrelor.entities.GameListEntity;

public class AppActivity extends Activity {
    private FrameLayout bannerContainer;

    /** Opens the game screen for the downloaded game. */
    public static void startActivity(Context context, GameListEntity entity, boolean isVip) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.putExtra("gid", entity.getGid());
        intent.putExtra("name", entity.getName());
        intent.putExtra("gamePath", entity.getGamePath());
        intent.putExtra("isVip", isVip);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tells the game that a rewarded ad has finished; there is no game engine to tell here. */
    public static void adCompleteToGame() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("name"));
        root.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bannerContainer = new FrameLayout(this);
        root.addView(bannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    /** Shows the banner at the bottom of the game screen, replacing the previous one. */
    public void addBannerAdView(RemoteViews adView) {
        View banner = adView.apply(this, bannerContainer);
        bannerContainer.removeAllViews();
        bannerContainer.addView(banner);
    }
}
