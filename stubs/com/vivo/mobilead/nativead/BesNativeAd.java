// Stand-in for the ad SDK's Bes NativeAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class BesNativeAd extends BaseNativeAd {
    public BesNativeAd(Activity activity, String adId, NativeAdListener listener) {
        super(activity, adId, listener);
    }
}
