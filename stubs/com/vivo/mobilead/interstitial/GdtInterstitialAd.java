// Stand-in for the ad SDK's Gdt InterstitialAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class GdtInterstitialAd extends BaseInterstitialAd {
    public GdtInterstitialAd(Activity activity, String adId, IAdListener listener) {
        super(activity, adId, listener);
    }
}
