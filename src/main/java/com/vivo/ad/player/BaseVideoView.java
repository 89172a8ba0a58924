/*
 * playCallback is protected so that classes in this package can reach it: PlayerEventListener
 * reads it from a VideoPlayerView to report player errors and skips the report while it is null.
 */
package com.vivo.ad.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The SDK's video view: plays one video and reports its playback to a PlayerCallback.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected PlayerCallback playCallback;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setVideoPath(String path);

    public abstract void setVideoPlayCallBack(PlayerCallback callback);

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void release();

    /**
     * PlayerEventListener calls this when the player reaches its ended state.
     */
    public abstract void onPlayEnd();
}
