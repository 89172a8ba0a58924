// Stand-in for the ad SDK's base NativeAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class BaseNativeAd {
    public final Activity activity;
    public final String adId;
    public final NativeAdListener listener;

    public BaseNativeAd(Activity activity, String adId, NativeAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }
}
