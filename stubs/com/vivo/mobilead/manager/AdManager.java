// Stand-in for the ad SDK's config holder (the ad server is not rebuilt here): the config the ad
// server would send, which a caller sets.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

public class AdManager {
    private static AdManager instance;
    private AdConfig config;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }
}
