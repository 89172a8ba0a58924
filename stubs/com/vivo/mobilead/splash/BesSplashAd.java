// Stand-in for the ad SDK's Bes SplashAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.vivo.ad.splash.SplashAdListener;

public class BesSplashAd extends BaseSplashAd {
    public BesSplashAd(Activity activity, ViewGroup viewGroup, String adId, SplashAdListener listener, int timeOut) {
        super(activity, viewGroup, adId, listener, timeOut);
    }
}
