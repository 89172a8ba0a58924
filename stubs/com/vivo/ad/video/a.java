// Stand-in for the ad SDK's activity bridge of a video ad (the ad service is not rebuilt here).
package com.vivo.ad.video;

public interface a {
    void onResume();

    void onPause();

    boolean onBackPressed();
}
