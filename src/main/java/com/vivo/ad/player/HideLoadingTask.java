package com.vivo.ad.player;

/**
 * Hides the loading indicator of the holder when run, so it can be posted to a handler.
 */
class HideLoadingTask implements Runnable {
    final VideoPlayerView holder;

    HideLoadingTask(VideoPlayerView holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.hideLoading();
    }
}
