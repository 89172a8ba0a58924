// Stand-in for the ad SDK's reward video listener (the ad service is not rebuilt here).
package com.vivo.ad.video;

public interface d {
    void onAdLoad(c response);

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoError(String msg);

    void onNetError(String msg);

    void onFrequency();
}
