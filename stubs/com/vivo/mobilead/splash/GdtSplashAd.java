// Stand-in for the ad SDK's Gdt SplashAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.vivo.ad.splash.SplashAdListener;

public class GdtSplashAd extends BaseSplashAd {
    public GdtSplashAd(Activity activity, ViewGroup viewGroup, String adId, SplashAdListener listener, int timeOut) {
        super(activity, viewGroup, adId, listener, timeOut);
    }
}
