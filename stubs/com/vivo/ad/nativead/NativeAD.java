// Stand-in for the ad SDK's native ad loader (the ad service is not rebuilt here): it serves the
// ads its caller put in ADS, answering on the main thread, or onNoAD when the SDK was not
// initialised, the position id is empty or it holds no ad.
package com.vivo.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    public static final List<d> ADS = new ArrayList<d>();
    private final String posId;
    private final c listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAD(Context context, String posId, c listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        String error = VivoAdManager.getInstance().loadError(posId);
        final String reason = error == null && ADS.isEmpty() ? "no ad" : error;
        final List<d> ads = new ArrayList<d>(ADS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (reason == null) {
                    listener.onADLoaded(ads);
                } else {
                    listener.onNoAD(new AdError(402, reason));
                }
            }
        });
    }
}
