/*
 * Tests VideoPlayerView, whose callback events are recorded in order as strings, with each test
 * using a fresh activity. Prepare results come in through the main looper: a readable file is
 * reported ready and any other path as an error. Idling the looper delivers those results and also
 * moves the clock that the play position is measured against.
 */
package com.vivo.ad.player;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
	final List<String> events = new ArrayList<String>();
	Activity activity;
	VideoPlayerView view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new VideoPlayerView(activity);
		activity.setContentView(view);
		view.setVideoPlayCallBack(new PlayerCallback() {
			public void onStart() {
				events.add("start");
			}

			public void onPlay() {
				events.add("play");
			}

			public void onError(int what, int extra, String msg) {
				events.add("error " + what + " " + extra);
			}
		});
	}

	@Test
	public void playsFileAndKeepsPositionOverPause() throws Exception {
		File video = new File(activity.getCacheDir(), "ad.mp4");
		// An empty file is enough; the test expects it to be reported ready.
		new FileOutputStream(video).close();
		view.setVideoPath(video.getPath());
		// Child 1 serves as the loading indicator: it is visible until the prepare result is
		// delivered, then gone.
		View loading = view.getChildAt(1);
		assertEquals(View.VISIBLE, loading.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(0, ((ColorDrawable) view.playerView.getBackground()).getColor());
		view.play();
		// Calling play twice records only one start and one play.
		view.play();
		assertEquals(Arrays.asList("start", "play"), events);
		int start = view.getCurrentPosition();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// Idling 1000 ms advances the clock by exactly that much, so the position moves 1000 ms
		// past start.
		int paused = start + 1000;
		assertEquals(paused, view.getCurrentPosition());
		view.pause();
		// The position stays fixed while paused; resume fires play again, and counting restarts
		// from the paused value.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(paused, view.getCurrentPosition());
		view.resume();
		assertEquals(Arrays.asList("start", "play", "play"), events);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(paused + 200, view.getCurrentPosition());
		view.seekTo(5000);
		assertEquals(5000, view.getCurrentPosition());
		assertEquals(-1, view.getDuration());
		view.release();
		assertNull(view.getPlayer());
		// After release there is no player and the position reads 0.
		assertEquals(0, view.getCurrentPosition());
	}

	@Test
	public void playerAndSetupErrorsReachCallback() {
		view.setVideoPath(new File(activity.getCacheDir(), "missing.mp4").getPath());
		ShadowLooper.idleMainLooper();
		// The missing file reaches onError as what 1, extra 0, and the loading child stays
		// visible.
		assertEquals(Arrays.asList("error 1 0"), events);
		assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
		// A mailto URI has no path, so building the media source throws at once; the view reports
		// this without idling, as what 1, extra 99.
		view.setVideoPath("mailto:nobody");
		assertEquals(Arrays.asList("error 1 0", "error 1 99"), events);
	}
}
