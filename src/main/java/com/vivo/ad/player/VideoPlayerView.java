/*
 * Hosts a full-size player view and a centered ProgressBar, and drives playback through the player
 * field for a video given by path. setVideoPath parses the uri and rebuilds the player, requesting
 * audio focus and showing the loading bar; release drops the player and abandons focus. Playback
 * commands check that a player exists and do nothing otherwise, and pause stores the position that
 * resume seeks back to. PlayerCallback receives start, play and error notices, and hideLoading,
 * which HideLoadingTask calls, hides the bar again.
 */
package com.vivo.ad.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.a.a.a.d.c_2;
import com.a.a.a.f_2;
import com.a.a.a.g_2;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.VADLog;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPlayerView extends BaseVideoView {

    /**
     * Used for the audio service, the data source and the ProgressBar; the view's own context only
     * builds playerView.
     */
    private Context appContext;

    Handler handler = null;
    com.a.a.a.t player = null;
    com.a.a.a.j.c playerView = null;
    com.a.a.a.k.j bandwidthMeter;
    com.a.a.a.d.i extractorsFactory;
    com.a.a.a.k.f.a dataSourceFactory;
    /**
     * Starts at 0, play sets 3 when it reports the start, and pause sets 4.
     */
    int playbackState = 0;
    private Uri videoUri;
    private View loadingView;
    /**
     * This class never sets it back to false, so onStart is sent at most once per view.
     */
    private boolean readyReported = false;

    /**
     * Saved by pause and read by resume.
     */
    private int currentPosition;

    f_2.a eventListener = new PlayerEventListener(this);

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context.getApplicationContext();
        initViews(context);
    }

    protected void initViews(Context context) {
        // In the layout editor no player view, handler or loading bar is created, so those fields
        // stay null.
        if (isInEditMode()) {
            return;
        }
        setBackgroundColor(Color.BLACK);
        playerView = new com.a.a.a.j.c(context);
        playerView.setResizeMode(0);
        playerView.setUseController(false);
        handler = new Handler();
        bandwidthMeter = new com.a.a.a.k.j();

        RelativeLayout.LayoutParams paramsPlayerView = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        paramsPlayerView.addRule(RelativeLayout.CENTER_IN_PARENT);

        playerView.setLayoutParams(paramsPlayerView);
        addView(playerView);
        addLoadingView();
    }

    private void addLoadingView() {
        loadingView = new ProgressBar(appContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(lp);
        loadingView.setVisibility(View.GONE);
        addView(loadingView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public void setVideoPath(String path) {
        videoUri = Uri.parse(path);
        preparePlayer();
        requestLayout();
        invalidate();
    }

    private void preparePlayer() {
        if (videoUri == null) {
            return;
        }
        // Any previous player is released first, so player is null below and a new one is always
        // built; focus is abandoned before it is requested again.
        releasePlayer(false);
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            com.a.a.a.i.a.a_2 trackSelectionFactory = new com.a.a.a.i.a.a_2(bandwidthMeter);
            com.a.a.a.i.c trackSelector = new com.a.a.a.i.c(trackSelectionFactory);
            if(player == null){
                player = g_2.a(appContext,trackSelector);
            }

            player.a(0F);
            player.a(true);
            if (bandwidthMeter == null) {
                bandwidthMeter = new com.a.a.a.k.j();
            }
            // Data source and extractor factories are built once and reused by later setVideoPath
            // calls.
            if (dataSourceFactory == null) {
                dataSourceFactory = new com.a.a.a.k.l(appContext, DeviceUtil.getUserAgent(), bandwidthMeter);
            }
            if (extractorsFactory == null) {
                extractorsFactory = new c_2();
            }
            playerView.setPlayer(player);
            com.a.a.a.g.b videoSource = new com.a.a.a.g.b(videoUri, dataSourceFactory, extractorsFactory,
                    null, null);

            // The loading bar is shown before the listener is attached and the source handed over;
            // hideLoading clears it.
            showLoading();
            player.a(eventListener);
            player.a(videoSource);
        } catch (Exception e) {
            // Any exception during setup is reported as onError with codes 1 and 99 and the
            // exception message.
            if (playCallback != null) {
                playCallback.onError(1, 99, e.getMessage());
            }
        }
    }

    private void releasePlayer(boolean resetPosition) {
        VADLog.e("ExoPlayerView", "release");

        // Audio focus is abandoned only when a player existed, pairing with the request in
        // preparePlayer; the listener is detached before the field is cleared.
        if (player != null) {
            player.c();
            player.b(eventListener);
            player = null;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoPlayCallBack(PlayerCallback v) {
        playCallback = v;
    }

    @Override
    public void resume() {
        // Without a player, resume does nothing, not even the callback.
        if (player != null) {
            if(playCallback != null){
                playCallback.onPlay();
            }
            player.a(true);
            VADLog.d("ExoPlayerView", "RESUME  mCurrentPosition: " + currentPosition);
            // Seeks back to the position saved by the last pause; before any pause it is 0, so
            // resume restarts from the beginning.
            seekTo(currentPosition);
        }
    }

    public void seekTo(int msec) {
        if (hasPlayer()) {
            player.a((long) msec);
        }
    }

    // Starts playback; the start is reported to the callback only once.
    @Override
    public void play() {
        if (hasPlayer()) {
            player.a(true);
            // playbackState 3 is set together with readyReported, so either check alone blocks a
            // repeat; pause sets 4, but readyReported stays true.
            if (playCallback != null && playbackState != 3
                    && !readyReported) {
                readyReported = true;
                playbackState = 3;
                playCallback.onStart();
                playCallback.onPlay();
            }
        }
    }

    private boolean hasPlayer() {
        return player != null;
    }

    @Override
    public void pause() {
        if (hasPlayer()) {
            // The log prints the previously stored position, since currentPosition is only updated
            // on the next line.
            VADLog.d("ExoPlayerView", "PAUSE  mCurrentPosition: " + currentPosition);
            currentPosition = getCurrentPosition();
            playbackState = 4;
            if (player != null) {
                player.a(false);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        if (hasPlayer()) {
            return (int) player.g();
        }
        return 0;
    }

    @Override
    public void release() {
        releasePlayer(false);
    }

    @Override
    public int getDuration() {
        if (hasPlayer()) {
            return (int) player.f();
        } else {
            return 0;
        }
    }

    @Override
    public void onPlayEnd() {

    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Also makes playerView's background transparent, which showLoading does not restore.
        playerView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Null before setVideoPath has built a player and after release.
     */
    public com.a.a.a.t getPlayer() {
        return player;
    }

}
