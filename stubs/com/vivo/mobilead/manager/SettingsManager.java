// Stand-in for the ad SDK's settings: values kept in SharedPreferences.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.ic.BaseLib;

public class SettingsManager {
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseLib.getContext().getSharedPreferences("vivo_ad_settings", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
