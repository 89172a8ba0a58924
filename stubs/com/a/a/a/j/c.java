// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): the player's view, a plain view.
package com.a.a.a.j;

import android.content.Context;
import android.view.View;

import com.a.a.a.t;

public class c extends View {
    private t player;

    public c(Context context) {
        super(context);
    }

    public void setResizeMode(int mode) {
    }

    public void setUseController(boolean use) {
    }

    public void setPlayer(t player) {
        this.player = player;
    }
}
