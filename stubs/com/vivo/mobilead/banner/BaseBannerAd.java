// Stand-in for the ad SDK's base BannerAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.banner;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class BaseBannerAd {
    public final Activity activity;
    public final String adId;
    public final IAdListener listener;

    public BaseBannerAd(Activity activity, String adId, IAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }
}
