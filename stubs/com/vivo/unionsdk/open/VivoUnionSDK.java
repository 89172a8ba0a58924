// Stand-in for the account SDK (the sign-in service is not rebuilt here): login signs in a local
// guest account at once and answers the registered callback with its name, open id and a new
// token; reportRoleInfo keeps the last role reported.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final String GUEST_OPEN_ID = UUID.randomUUID().toString();
    private static a callback;
    private static VivoRoleInfo lastRoleInfo;

    public static void registerAccountCallback(Activity activity, a accountCallback) {
        callback = accountCallback;
    }

    public static void login(Activity activity) {
        if (callback != null) {
            // Answers synchronously inside login, unlike the SDK, which answers after user
            // sign-in.
            callback.onVivoAccountLogin("guest", GUEST_OPEN_ID, UUID.randomUUID().toString());
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static VivoRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }
}
