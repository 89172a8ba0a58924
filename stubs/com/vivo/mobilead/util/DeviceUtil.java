// Stand-in for the ad SDK's device helper: the platform's http agent, made from the device when
// it has none.
package com.vivo.mobilead.util;

import android.os.Build;

public class DeviceUtil {
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.length() == 0) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + ")";
        }
        return agent;
    }
}
