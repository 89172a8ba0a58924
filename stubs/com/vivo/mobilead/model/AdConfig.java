// Stand-in for the ad server's config (not rebuilt here): the app's status and its positions,
// each with a status and the weights of the ad networks that serve it.
package com.vivo.mobilead.model;

import com.vivo.mobilead.config.status.AdStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class AdConfig {
    public AdStatus status = AdStatus.NORMAL;
    public HashMap<String, AdPosition> positions = new HashMap<String, AdPosition>();

    public static class AdPosition {
        public AdStatus status = AdStatus.NORMAL;
        public HashMap<String, Integer> weights = new HashMap<String, Integer>();
        public ArrayList<String> coops = new ArrayList<String>();
    }
}
