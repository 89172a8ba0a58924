// Stand-in for the ad SDK's base SplashAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.vivo.ad.splash.SplashAdListener;

public class BaseSplashAd {
    public final Activity activity;
    public final ViewGroup viewGroup;
    public final String adId;
    public final SplashAdListener listener;
    public final int timeOut;

    public BaseSplashAd(Activity activity, ViewGroup viewGroup, String adId, SplashAdListener listener, int timeOut) {
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.adId = adId;
        this.listener = listener;
        this.timeOut = timeOut;
    }
}
