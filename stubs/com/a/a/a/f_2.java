// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): the holder of its event listener type.
package com.a.a.a;

public class f_2 {
    /** Hears the player: a state change (3 ready, 4 ended) and an error. */
    public interface a {
        void a(boolean playWhenReady, int playbackState);

        void a(Exception error);
    }
}
