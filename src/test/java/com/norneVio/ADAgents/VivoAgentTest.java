/*
 * Drives a VivoAgent under Robolectric as a game activity would, and checks the results through
 * each ADParam's status, ADManager's log lines and the Android shadows. setUp gives every test a
 * fresh SDK singleton and an agent started with app id "app-1" on a host activity. The splash
 * tests follow the started activity to its handover, while the other tests idle the main looper
 * wherever loading or playback finishes asynchronously.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.splash.b;
import com.vivo.ad.video.VideoAD;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VivoAgentTest {
	Activity host;
	VivoAgent agent;

	/** Starts the agent as a game does, with the process-wide SDK state new. */
	static void resetSdk() throws Exception {
		// Reflection clears VivoADAPI's private static instance, so the next getInstance call
		// builds a new one and isInited starts false again.
		Field f = VivoADAPI.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		VivoAdManager.getInstance().init(null, null);
	}

	@Before
	public void setUp() throws Exception {
		resetSdk();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		agent = new VivoAgent();
		assertTrue(agent.init(host));
		agent.loadAdSource(new ADSourceParam("app-1"));
	}

	/**
	 * ADManager logs each statistics event under its tag, so these messages are the events
	 * reported in this test.
	 */
	static List<String> stats() {
		List<String> out = new java.util.ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADManager")) out.add(item.msg);
		return out;
	}

	static boolean reported(String code, int type, int result) {
		// Matches ADManager's exact line: reported("splash-pos", 0, 1) looks for "onADTJ
		// code=splash-pos type=0 result=1", a successful load.
		return stats().contains("onADTJ code=" + code + " type=" + type + " result=" + result);
	}

	@Test
	public void startInitialisesSdkOnceAndIgnoresShortAppId() throws Exception {
		// A second agent starts from an uninitialised SDK; the one-letter app id must not
		// initialise it, while "app-2" does.
		resetSdk();
		VivoAgent fresh = new VivoAgent();
		fresh.init(host);
		fresh.loadAdSource(new ADSourceParam("a"));
		assertFalse(VivoADAPI.getInstance().isInited());
		fresh.loadAdSource(new ADSourceParam("app-2"));
		assertTrue(VivoADAPI.getInstance().isInited());
		assertNull(VivoAdManager.getInstance().loadError("pos"));
	}

	VivoSplashActivity openSplash(ADParam param) {
		agent.loadSplash(param);
		// Unlike the interstitial and video loads, loadSplash completes without idling the looper.
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		agent.openSplash(param);
		// The agent starts the splash from the host activity, and the Intent carries the app id
		// given to loadAdSource as the "appid" extra.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(VivoSplashActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("app-1", intent.getStringExtra("appid"));
		return Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
	}

	void grant(Activity splash) {
		// The splash asks for permissions with request code 1024 when it is created; the grant
		// results are delivered by hand, and the main looper is idled so that anything the grant
		// posts runs.
		assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
		String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		splash.onRequestPermissionsResult(1024, perms,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void splashShowsAfterPermissionsAndHandsOverWhenDismissed() {
		ADParam param = new ADParam(1, "splash-pos", null);
		VivoSplashActivity splash = openSplash(param);
		// Nothing happens before permissions are granted, so the splash stays open.
		assertFalse(splash.isFinishing());
		grant(splash);
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		assertTrue(reported("splash-pos", 0, 1));
		assertTrue(reported("splash-pos", 1, 1));
		// After b.DISPLAY_MS of looper time the splash finishes, and the status stays Opened
		// because closing a splash sets no Closed state.
		ShadowLooper.idleMainLooper(b.DISPLAY_MS, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
	}

	@Test
	public void splashClickHandsOverWhenUserComesBack() {
		ADParam param = new ADParam(2, "splash-pos", null);
		// Built through splashIntent, without loadSplash, so openSplash alone starts the splash
		// activity.
		ActivityController<VivoSplashActivity> controller = Robolectric.buildActivity(VivoSplashActivity.class,
				splashIntent(param)).setup();
		VivoSplashActivity splash = controller.get();
		grant(splash);
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The ad view is taken to be the last child added to the content frame.
		content.getChildAt(content.getChildCount() - 1).performClick();
		assertTrue(param.isClicked());
		assertTrue(reported("splash-pos", 2, 1));
		// Leaving and coming back after the click is what finishes the splash.
		controller.pause().resume();
		assertTrue(splash.isFinishing());
	}

	Intent splashIntent(ADParam param) {
		agent.openSplash(param);
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void splashWithoutAdOrCodeOrPermissionLeaves() {
		VivoAdManager.getInstance().init(null, null);
		// Here the load still marks the ADParam LoadSuccess, but after the grant the open fails
		// and a failed load is reported.
		ADParam noAd = new ADParam(3, "splash-pos", null);
		VivoSplashActivity splash = openSplash(noAd);
		grant(splash);
		assertEquals(ADParam.ADItemStaus_OpenFail, noAd.getStatus());
		assertTrue(reported("splash-pos", 0, 0));
		assertTrue(splash.isFinishing());

		// An empty position code ends the splash at once, before any permission request.
		VivoSplashActivity noCode = Robolectric.buildActivity(VivoSplashActivity.class,
				splashIntent(new ADParam(4, "", null))).setup().get();
		assertTrue(noCode.isFinishing());
		assertNull(shadowOf(noCode).getLastRequestedPermission());

		VivoSplashActivity refused = Robolectric.buildActivity(VivoSplashActivity.class,
				splashIntent(new ADParam(5, "splash-pos", null))).setup().get();
		// Denying even one permission opens the app's details settings and finishes the splash.
		refused.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(refused).getNextStartedActivity().getAction());
		assertTrue(refused.isFinishing());
	}

	@Test
	public void interstitialLoadsShowsClicksAndCloses() {
		ADParam param = new ADParam(10, "inter-pos", null);
		agent.loadIntersitial(param);
		// The interstitial load finishes only once the main looper runs.
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		agent.openIntersitial(param);
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		assertTrue(reported("inter-pos", 1, 1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		findText((ViewGroup) dialog.getWindow().getDecorView(), "Interstitial ad inter-pos").performClick();
		assertTrue(param.isClicked());
		assertTrue(reported("inter-pos", 2, 1));
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
		// A shown ad is used up, so opening it again without a new load fails.
		agent.openIntersitial(param);
		assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
	}

	static View findText(ViewGroup group, String text) {
		// Depth-first search that returns the first TextView whose text equals text, or null.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
			if (child instanceof ViewGroup) {
				View found = findText((ViewGroup) child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void interstitialUnknownIdOrFailedLoadFailsToOpen() {
		ADParam unknown = new ADParam(11, "inter-pos", null);
		// Opening an id that was never loaded fails.
		agent.openIntersitial(unknown);
		assertEquals(ADParam.ADItemStaus_OpenFail, unknown.getStatus());

		ADParam noPos = new ADParam(12, "", null);
		agent.loadIntersitial(noPos);
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_LoadFail, noPos.getStatus());
		// The failed load is reported with the empty code, as "onADTJ code= type=0 result=0".
		assertTrue(reported("", 0, 0));
		agent.openIntersitial(noPos);
		assertEquals(ADParam.ADItemStaus_OpenFail, noPos.getStatus());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerShowsInBottomContainerAndCloses() {
		ADParam param = new ADParam(20, "banner-pos", null);
		agent.loadBanner(param);
		// A repeated load keeps LoadSuccess, and after both loads the content view still holds
		// only its one child.
		agent.loadBanner(param);
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		ViewGroup content = host.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		agent.openBanner(param);
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		assertEquals(1, agent.mBannerAdContainer.getChildCount());
		agent.mBannerAdContainer.getChildAt(0).performClick();
		assertTrue(reported("banner-pos", 2, 1));
		agent.closeBanner(param);
		assertEquals(0, agent.mBannerAdContainer.getChildCount());

		ADParam failed = new ADParam(21, "", null);
		// An empty code makes the banner open fail and leaves the container empty.
		agent.openBanner(failed);
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_OpenFail, failed.getStatus());
		assertEquals(0, agent.mBannerAdContainer.getChildCount());
	}

	AudioManager audio() {
		return (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void rewardVideoPlaysOnceAndPutsVolumeBack() {
		// Volume 7 is set before playing and 2 during playback, so the check afterwards proves the
		// volume from before playback is put back.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		ADParam param = new ADParam(30, "video-pos", null);
		agent.loadVideo(param);
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		assertTrue(reported("video-pos", 0, 1));
		agent.openVideo(param);
		assertTrue(agent.isVideoPlaying);
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		// VideoAD.LENGTH_MS of looper time plays the video to its end.
		ShadowLooper.idleMainLooper(VideoAD.LENGTH_MS, TimeUnit.MILLISECONDS);
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		assertTrue(reported("video-pos", 1, 1));
		assertEquals(7, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(agent.isVideoPlaying);

		ADParam again = new ADParam(31, "video-pos", null);
		// Opening a param that was never loaded ends as Closed, not OpenFail.
		agent.openVideo(again);
		assertEquals(ADParam.ADItemStaus_Closed, again.getStatus());
	}

	@Test
	public void videoLoadWhileLoadedIsParkedAndReplayedAfterClose() {
		ADParam first = new ADParam(32, "video-pos", null);
		agent.loadVideo(first);
		ShadowLooper.idleMainLooper();
		ADParam second = new ADParam(33, "video-pos", null);
		// A second load made while a video is loaded is parked, and its status stays Init.
		agent.loadVideo(second);
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_Init, second.getStatus());
		agent.openVideo(first);
		// While the host is paused, playback does not end even after the full video length.
		agent.onPause(host);
		ShadowLooper.idleMainLooper(VideoAD.LENGTH_MS, TimeUnit.MILLISECONDS);
		assertTrue(agent.isVideoPlaying);
		agent.onResume(host);
		// Back closes the playing video and reports the press as handled; idling then replays the
		// parked load, and a second press is left to the activity.
		assertTrue(agent.onBackPressed());
		assertEquals(ADParam.ADItemStaus_Closed, first.getStatus());
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, second.getStatus());
		assertFalse(agent.onBackPressed());
	}

	@Test
	public void videoLoadParkedAgainAtReplayStaysParked() {
		ADParam loaded = new ADParam(34, "video-pos", null);
		agent.loadVideo(loaded);
		ShadowLooper.idleMainLooper();
		ADParam parked = new ADParam(35, "video-pos", null);
		agent.loadVideo(parked);
		// A never-loaded param is opened here; the loaded video keeps LoadSuccess and the parked
		// param stays in loadVideoParamNext.
		agent.openVideo(new ADParam(36, "video-pos", null));
		ShadowLooper.idleMainLooper(VideoAD.LENGTH_MS, TimeUnit.MILLISECONDS);
		assertEquals(ADParam.ADItemStaus_LoadSuccess, loaded.getStatus());
		assertSame(parked, agent.loadVideoParamNext);
	}
}
