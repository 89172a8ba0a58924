// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): a track selection factory, a plain holder.
package com.a.a.a.i.a;

public class a_2 {
    public a_2(com.a.a.a.k.j bandwidthMeter) {
    }
}
