// Stand-in for the ad SDK's failed BannerAd, with its message and code (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.banner;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class FailedBannerAd extends BaseBannerAd {
    public final String message;
    public final int code;

    public FailedBannerAd(Activity activity, String adId, IAdListener listener, String message, int code) {
        super(activity, adId, listener);
        this.message = message;
        this.code = code;
    }
}
