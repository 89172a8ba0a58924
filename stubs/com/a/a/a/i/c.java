// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): a track selector, a plain holder.
package com.a.a.a.i;

public class c {
    public c(com.a.a.a.i.a.a_2 selectionFactory) {
    }
}
