// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt here).
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClosed();

    void onAdClick();

    void onAdShow();
}
