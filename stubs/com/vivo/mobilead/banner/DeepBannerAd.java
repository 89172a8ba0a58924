// Stand-in for the ad SDK's Deep BannerAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.banner;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class DeepBannerAd extends BaseBannerAd {
    public DeepBannerAd(Activity activity, String adId, IAdListener listener) {
        super(activity, adId, listener);
    }
}
