package com.vivo.ad.player;

import com.a.a.a.f_2;

/**
 * Hears the player of a VideoPlayerView: ready hides the loading spinner, the end is handed to
 * onPlayEnd, and an error reaches the view's callback.
 */
class PlayerEventListener implements f_2.a {
    /**
     * These are the only player states the listener reacts to; all other states are ignored.
     */
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    final VideoPlayerView view;

    PlayerEventListener(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playbackState == STATE_READY) {
            // Posted through the view's handler so the spinner is hidden on that handler's thread.
            view.handler.post(new HideLoadingTask(view));
        } else if (playbackState == STATE_ENDED) {
            view.onPlayEnd();
        }
    }

    @Override
    public void a(Exception error) {
        if (view.playCallback != null) {
            view.playCallback.onError(1, 0, error.getMessage());
        }
    }
}
