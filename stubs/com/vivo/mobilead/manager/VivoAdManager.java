// Stand-in for the ad SDK's manager (the ad service is not rebuilt here): it keeps the app id and
// the application context given to init, and tells the other stand-ins whether a load may succeed.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ic.BaseLib;

public class VivoAdManager {
    private static VivoAdManager instance;
    private String appId;

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        Log.i("VivoAdManager", "init appId=" + appId);
        this.appId = appId;
        if (context != null) {
            BaseLib.init(context.getApplicationContext());
        }
    }

    /**
     * Why a load for this position fails, or null when it succeeds: it needs init with an app id
     * and a position id.
     */
    public String loadError(String posId) {
        if (TextUtils.isEmpty(appId)) {
            return "sdk not initialised";
        }
        return TextUtils.isEmpty(posId) ? "position id is empty" : null;
    }
}
