package com.vivo.ad.player;

/**
 * Hides the loading indicator of the video view when run, so it can be posted to a handler.
 */
class HideLoadingTask implements Runnable {
    final VideoPlayerView videoView;

    HideLoadingTask(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.hideLoading();
    }
}
