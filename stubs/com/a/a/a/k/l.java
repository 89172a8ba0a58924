// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): a data source factory, a plain holder.
package com.a.a.a.k;

public class l implements f.a {
    public l(android.content.Context context, String userAgent, j bandwidthMeter) {
    }
}
