// Stand-in for the ad SDK's failed SplashAd, with its message and code (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.vivo.ad.splash.SplashAdListener;

public class FailedSplashAd extends BaseSplashAd {
    public final String message;
    public final int code;

    public FailedSplashAd(Activity activity, ViewGroup viewGroup, String adId, SplashAdListener listener, int timeOut, String message, int code) {
        super(activity, viewGroup, adId, listener, timeOut);
        this.message = message;
        this.code = code;
    }
}
