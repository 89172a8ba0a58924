// Stand-in for one native ad of the ad SDK (the ad service is not rebuilt here): its texts and
// picture URLs; the exposure and click reports it would send are logged.
package com.vivo.ad.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class d {
    private static final String TAG = "NativeAD";
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final int adType;

    public d(String title, String desc, String iconUrl, String imgUrl, int adType) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void onExposured(View view) {
        Log.i(TAG, "exposure report: " + title);
    }

    public void onClicked(View view) {
        Log.i(TAG, "click report: " + title);
    }

    public void handleClick(Activity activity, boolean jump) {
        Log.i(TAG, "click handled: " + title + " jump=" + jump);
    }
}
