// Stand-in for the ad SDK's failed NativeAd, with its message and code (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class FailedNativeAd extends BaseNativeAd {
    public final String message;
    public final int code;

    public FailedNativeAd(Activity activity, String adId, NativeAdListener listener, String message, int code) {
        super(activity, adId, listener);
        this.message = message;
        this.code = code;
    }
}
