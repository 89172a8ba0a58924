// Stand-in for the ad SDK's base library context holder: the application context that
// VivoAdManager.init gives it.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
