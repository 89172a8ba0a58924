// Stand-in for the ad SDK's loaded reward video (the ad service is not rebuilt here).
package com.vivo.ad.video;

import android.app.Activity;

public class c {
    private final VideoAD ad;

    c(VideoAD ad) {
        this.ad = ad;
    }

    public void playVideoAD(Activity activity) {
        ad.play(activity);
    }
}
