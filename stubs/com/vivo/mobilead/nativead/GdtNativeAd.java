// Stand-in for the ad SDK's Gdt NativeAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class GdtNativeAd extends BaseNativeAd {
    public GdtNativeAd(Activity activity, String adId, NativeAdListener listener) {
        super(activity, adId, listener);
    }
}
