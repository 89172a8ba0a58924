/*
 * Drives the game-side calls end to end in one Robolectric test, printing each step instead of
 * asserting it. A bare host activity sets up the ad agent and the native ad agent. Each placement
 * is loaded and opened through its own ADParam, and then the social agent starts, logs in and
 * reports a role. ShadowLooper.idleMainLooper follows the steps whose results arrive through the
 * main looper, so the printed status reflects delivered callbacks. Both agents get init and
 * loadAdSource before any placement call.
 */
package com.norneVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norneVio.ADAgents.VivoAgent;
import com.norneVio.ADAgents.VivoNativeAgent;
import com.norneVio.VivoNativeAD.VivoNativeSplashActivity;
import com.ralbeFen.SocialResult;
import com.ralbeFen.SocialResultCallback;
import com.ralbeFen.Vivo.VivoLoginResult;
import com.ralbeFen.Vivo.VivoSocialAgent;
import com.vivo.ad.nativead.NativeAD;
import com.vivo.ad.nativead.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The game's part, under Robolectric: a host activity starts the agents, loads and opens ads and
 * signs in, printing what the agents report. Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Example {
	/**
	 * Indexed by ADParam.getStatus(), so print only works for statuses 0 through 5; any other
	 * value throws ArrayIndexOutOfBoundsException.
	 */
	static final String[] STATUS = {"init", "load success", "load fail", "opened", "open fail", "closed"};

	static void print(String step, ADParam param) {
		System.out.println(step + " [" + param.getCode() + "]: " + STATUS[param.getStatus()]);
	}

	@Test
	public void run() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		VivoAgent ads = new VivoAgent();
		ads.init(game);
		ads.loadAdSource(new ADSourceParam("example-app"));
		VivoNativeAgent nativeAds = new VivoNativeAgent();
		nativeAds.init(game);
		nativeAds.loadAdSource(new ADSourceParam("example-app"));
		// Adds one entry to the static NativeAD.ADS list before any native placement is loaded.
		NativeAD.ADS.add(new d("Example Game", "A native ad of the example", null, null, 1));

		ADParam interstitial = new ADParam(1, "interstitial-pos", null);
		ads.loadIntersitial(interstitial);
		// Runs tasks queued on the main looper so the load result is delivered before the status
		// is read.
		ShadowLooper.idleMainLooper();
		print("VivoAgent interstitial loaded", interstitial);
		ads.openIntersitial(interstitial);
		// No idling happens between open and print, so this shows only what openIntersitial set
		// before returning.
		print("VivoAgent interstitial opened", interstitial);

		ADParam banner = new ADParam(2, "banner-pos", null);
		ads.loadBanner(banner);
		ads.openBanner(banner);
		ShadowLooper.idleMainLooper();
		print("VivoAgent banner opened", banner);

		ADParam nativeInterstitial = new ADParam(3, "native-interstitial-pos", null);
		nativeAds.loadIntersitial(nativeInterstitial);
		ShadowLooper.idleMainLooper();
		print("VivoNativeAgent interstitial loaded", nativeInterstitial);
		nativeAds.openIntersitial(nativeInterstitial);
		print("VivoNativeAgent interstitial opened", nativeInterstitial);
		nativeAds.closeIntersitial(nativeInterstitial);
		ShadowLooper.idleMainLooper();
		print("VivoNativeAgent interstitial closed", nativeInterstitial);

		// Unlike the other placements, this one passes an empty map rather than null as the third
		// argument.
		ADParam nativeBanner = new ADParam(4, "native-banner-pos", new HashMap<String, String>());
		nativeAds.loadBanner(nativeBanner);
		nativeAds.openBanner(nativeBanner);
		ShadowLooper.idleMainLooper();
		print("VivoNativeAgent banner opened", nativeBanner);

		ADParam splash = new ADParam(5, "native-splash-pos", null);
		nativeAds.loadSplash(splash);
		nativeAds.openSplash(splash);
		// Robolectric records started activities instead of launching them, so the splash activity
		// is built by hand from the intent the host last recorded.
		Robolectric.buildActivity(VivoNativeSplashActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		print("VivoNativeAgent splash shown", splash);
		// Moves the paused main looper clock 5000 ms ahead, so tasks delayed within that span run
		// before the second print.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		print("VivoNativeAgent splash after its 5 s countdown", splash);

		VivoSocialAgent social = new VivoSocialAgent();
		social.init(game, new Runnable() {
			public void run() {
				System.out.println("VivoSocialAgent ready");
			}
		});
		// The cast to VivoLoginResult relies on login handing back that subtype.
		social.login(new SocialResultCallback() {
			public void onResult(SocialResult result) {
				VivoLoginResult login = (VivoLoginResult) result;
				System.out.println("VivoSocialAgent login: code " + login.getRetCode() + ", " + login.getReason()
						+ ", account " + login.getUserName() + ", open id " + login.getOpenId());
			}
		});
		// The keys are the ones setUserInfo reads; VivoSocialAgentTest shows that any key left out
		// reaches the role info as null.
		HashMap<String, String> role = new HashMap<String, String>();
		role.put("roleId", "1001");
		role.put("roleName", "Hero");
		role.put("roleLevel", "10");
		social.setUserInfo(role);
		System.out.println("VivoSocialAgent role reported, logged in: " + social.isLogined());
	}
}
