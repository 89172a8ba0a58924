// Stand-in for the ad SDK's native ad listener (the ad service is not rebuilt here).
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface c {
    void onADLoaded(List<d> ads);

    void onNoAD(AdError error);
}
