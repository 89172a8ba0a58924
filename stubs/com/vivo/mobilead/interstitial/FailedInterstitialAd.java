// Stand-in for the ad SDK's failed InterstitialAd, with its message and code (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class FailedInterstitialAd extends BaseInterstitialAd {
    public final String message;
    public final int code;

    public FailedInterstitialAd(Activity activity, String adId, IAdListener listener, String message, int code) {
        super(activity, adId, listener);
        this.message = message;
        this.code = code;
    }
}
