// Stand-in for the ad SDK's reward video ad (the ad service is not rebuilt here): the video is a
// plain full-screen view naming its position that plays for LENGTH_MS; a back press while it
// plays closes it early.
package com.vivo.ad.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;

public class VideoAD implements a {
    public static final long LENGTH_MS = 15000;
    private final String posId;
    private final d listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView screen;
    private long remaining;
    private long startedAt;
    private boolean running;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            close();
            listener.onVideoCompletion();
            listener.onVideoClose((int) LENGTH_MS);
        }
    };

    public VideoAD(Activity activity, String posId, d listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final String error = VivoAdManager.getInstance().loadError(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onAdLoad(new c(VideoAD.this));
                } else {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    void play(Activity activity) {
        screen = new TextView(activity);
        screen.setText("Video ad " + posId);
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(Color.BLACK);
        activity.addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onVideoStart();
        remaining = LENGTH_MS;
        onResume();
    }

    private void close() {
        handler.removeCallbacks(complete);
        ((ViewGroup) screen.getParent()).removeView(screen);
        screen = null;
        running = false;
    }

    @Override
    public void onResume() {
        if (screen != null && !running) {
            running = true;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(complete, remaining);
        }
    }

    @Override
    public void onPause() {
        if (running) {
            running = false;
            handler.removeCallbacks(complete);
            remaining -= SystemClock.uptimeMillis() - startedAt;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (screen == null) {
            return false;
        }
        onPause();
        close();
        listener.onVideoClose((int) (LENGTH_MS - remaining));
        return true;
    }
}
