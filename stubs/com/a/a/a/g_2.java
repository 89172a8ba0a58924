// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): makes a player.
package com.a.a.a;

import android.content.Context;

public class g_2 {
    public static t a(Context context, com.a.a.a.i.c trackSelector) {
        return new t();
    }
}
