// Stand-in for the ad SDK's Bes InterstitialAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class BesInterstitialAd extends BaseInterstitialAd {
    public BesInterstitialAd(Activity activity, String adId, IAdListener listener) {
        super(activity, adId, listener);
    }
}
