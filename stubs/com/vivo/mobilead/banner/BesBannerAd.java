// Stand-in for the ad SDK's Bes BannerAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.banner;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class BesBannerAd extends BaseBannerAd {
    public BesBannerAd(Activity activity, String adId, IAdListener listener) {
        super(activity, adId, listener);
    }
}
