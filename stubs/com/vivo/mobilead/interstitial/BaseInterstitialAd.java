// Stand-in for the ad SDK's base InterstitialAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class BaseInterstitialAd {
    public final Activity activity;
    public final String adId;
    public final IAdListener listener;

    public BaseInterstitialAd(Activity activity, String adId, IAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }
}
