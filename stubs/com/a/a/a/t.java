// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): preparing answers its listeners on the main thread, ready when the source
// names a readable file and an error otherwise; the position moves with the clock while it
// plays; the duration is unknown (-1).
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class t {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<f_2.a> listeners = new ArrayList<f_2.a>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long position;
    private long since;

    /** Volume, 0 to 1. */
    public void a(float volume) {
    }

    /** Play when ready. */
    public void a(boolean play) {
        position = g();
        since = SystemClock.elapsedRealtime();
        playWhenReady = play;
    }

    /** Seek. */
    public void a(long positionMs) {
        position = positionMs;
        since = SystemClock.elapsedRealtime();
    }

    public void a(f_2.a listener) {
        listeners.add(listener);
    }

    public void b(f_2.a listener) {
        listeners.remove(listener);
    }

    /** Prepare. */
    public void a(final com.a.a.a.g.b source) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                File file = new File(source.uri.getPath());
                if (file.isFile() && file.canRead()) {
                    state = STATE_READY;
                    since = SystemClock.elapsedRealtime();
                    for (f_2.a listener : new ArrayList<f_2.a>(listeners)) {
                        listener.a(playWhenReady, state);
                    }
                } else {
                    for (f_2.a listener : new ArrayList<f_2.a>(listeners)) {
                        listener.a(new IOException("cannot read " + source.uri));
                    }
                }
            }
        });
    }

    /** Release. */
    public void c() {
        released = true;
        state = STATE_IDLE;
    }

    /** Position in ms. */
    public long g() {
        boolean playing = playWhenReady && state == STATE_READY;
        return position + (playing ? SystemClock.elapsedRealtime() - since : 0);
    }

    /** Duration in ms, -1 when unknown. */
    public long f() {
        return -1;
    }
}
