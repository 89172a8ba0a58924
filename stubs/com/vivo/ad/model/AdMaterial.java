// Stand-in for the ad SDK's ad material: the URLs of its files.
package com.vivo.ad.model;

import java.util.List;

public class AdMaterial {
    private final List<String> urls;

    public AdMaterial(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }
}
