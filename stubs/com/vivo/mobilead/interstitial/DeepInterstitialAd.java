// Stand-in for the ad SDK's Deep InterstitialAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class DeepInterstitialAd extends BaseInterstitialAd {
    public DeepInterstitialAd(Activity activity, String adId, IAdListener listener) {
        super(activity, adId, listener);
    }
}
