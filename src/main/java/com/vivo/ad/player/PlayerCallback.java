package com.vivo.ad.player;

/**
 * Hears a video view's playback.
 */
public interface PlayerCallback {
    void onStart();

    void onPlay();

    /**
     * PlayerEventListener passes what 1, extra 0 and the exception's message, which may be null.
     */
    void onError(int what, int extra, String msg);
}
