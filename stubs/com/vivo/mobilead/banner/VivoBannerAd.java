// Stand-in for the ad SDK's banner ad (the ad service is not rebuilt here): its view is a plain
// text naming the position, and the answers come on the main thread.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView adView;

    public VivoBannerAd(Activity activity, String posId, final IAdListener listener) {
        final String error = VivoAdManager.getInstance().loadError(posId);
        if (error == null) {
            adView = new TextView(activity);
            adView.setText("Banner ad " + posId);
            adView.setTextColor(Color.BLACK);
            adView.setBackgroundColor(Color.LTGRAY);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onAdReady();
                    listener.onAdShow();
                } else {
                    listener.onAdFailed(new VivoAdError(402, error));
                }
            }
        });
    }

    public void setRefresh(int seconds) {
        Log.i("VivoBannerAd", "refresh every " + seconds + " s");
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView = null;
    }
}
