// Stand-in for the ad SDK's Gdt BannerAd (the ad networks are not rebuilt here): it keeps its arguments.
package com.vivo.mobilead.banner;

import android.app.Activity;
import com.vivo.mobilead.listener.IAdListener;

public class GdtBannerAd extends BaseBannerAd {
    public GdtBannerAd(Activity activity, String adId, IAdListener listener) {
        super(activity, adId, listener);
    }
}
