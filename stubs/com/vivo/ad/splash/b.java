// Stand-in for the ad SDK's splash ad (the ad service is not rebuilt here): the ad is a plain
// full-screen view naming its position, shown over the activity for DISPLAY_MS.
package com.vivo.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdParams;
import com.vivo.mobilead.manager.VivoAdManager;

public class b {
    public static final long DISPLAY_MS = 3000;
    private final Activity activity;
    private final AdParams params;
    private final c listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public b(Activity activity, AdParams params, c listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void fetchAd() {
        final String error = VivoAdManager.getInstance().loadError(params.getPositionId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(new AdError(402, error));
                } else {
                    present();
                }
            }
        });
    }

    private void present() {
        final TextView view = new TextView(activity);
        view.setText("Splash ad " + params.getPositionId());
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
                listener.onADDismissed();
            }
        }, DISPLAY_MS);
    }
}
