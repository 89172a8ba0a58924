/*
 * Runs a VivoNativeAgent under Robolectric on a 360 by 640 dp xxhdpi screen, with a local HTTP
 * server returning files from src/main/res/drawable as ad pictures. setUp resets the SDK singleton
 * and PermissionUtil's static state and serves one ad, so each test starts the agent afresh. The
 * tests check ADParam status, ADManager reports and the views built for the splash, interstitial
 * and banner. waitFor polls until pictures fetched on background threads have arrived.
 */
package com.norneVio.ADAgents;

import static com.norneVio.ADAgents.VivoAgentTest.reported;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.Vivo.R;
import com.norneVio.VivoNativeAD.NativeBannerView;
import com.norneVio.VivoNativeAD.VivoNativeSplashActivity;
import com.norneVio.VivoUtils.AutoAdjustSizeTextView;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.RoundImageView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.nativead.NativeAD;
import com.vivo.ad.nativead.d;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VivoNativeAgentTest {
	static HttpServer server;
	static String base;
	Activity host;
	VivoNativeAgent agent;

	@BeforeClass
	public static void serve() throws IOException {
		// Port 0 lets the system pick a free loopback port, and base records it for the ad URLs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				// The request path names a file under src/main/res/drawable, read relative to the
				// working directory, so "/guanggao_logo.png" returns that image's bytes.
				byte[] body = Files.readAllBytes(Paths.get("src/main/res/drawable" + ex.getRequestURI().getPath()));
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static void serveAd(String title, int type) {
		// Clearing first leaves the served ad as the only one; as the two interstitial tests show,
		// type selects the interstitial layout.
		NativeAD.ADS.clear();
		NativeAD.ADS.add(new d(title, "Desc of " + title, base + "software_icon_bg.png", base + "guanggao_logo.png", type));
	}

	@Before
	public void setUp() throws Exception {
		VivoAgentTest.resetSdk();
		// PermissionUtil keeps its flag and pending list in static fields that outlive a test;
		// resetting them makes each agent start ask for permissions again.
		Field flag = PermissionUtil.class.getDeclaredField("permissionFlag");
		flag.setAccessible(true);
		flag.set(null, false);
		Field list = PermissionUtil.class.getDeclaredField("mNeedRequestPMSList");
		list.setAccessible(true);
		((java.util.List<?>) list.get(null)).clear();
		serveAd("Game A", 1);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		agent = new VivoNativeAgent();
		agent.init(host);
		agent.loadAdSource(new ADSourceParam("app-1"));
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds, each idling the main looper so results
		// posted from download threads are delivered; the final assert fails if the condition
		// never held.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.call());
	}

	static Callable<Boolean> drawn(final ImageView view) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 64;
			}
		};
	}

	@Test
	public void startAsksPermissionsOnceAndInitialisesSdk() {
		// Starting the agent asked the host for five permissions with request code 100.
		assertEquals(100, shadowOf(host).getLastRequestedPermission().requestCode);
		assertEquals(5, shadowOf(host).getLastRequestedPermission().requestedPermissions.length);
		assertTrue(com.norneVio.VivoUtils.VivoADAPI.getInstance().isInited());
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// A second check from another activity requests nothing, since the static state is set
		// after the first request.
		PermissionUtil.checkAndRequestPermissions(other);
		assertNull(shadowOf(other).getLastRequestedPermission());
	}

	ActivityController<VivoNativeSplashActivity> splash(ADParam param) {
		agent.loadSplash(param);
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		agent.openSplash(param);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals("app-1", intent.getStringExtra("appid"));
		// Writing the Intent to a Parcel and reading it back serializes the ADParam extra;
		// ADParam.readResolve turns the copy back into the live instance with the same id, so the
		// status checks on param still see what the splash did.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(VivoNativeSplashActivity.class, delivered).setup();
	}

	@Test
	public void nativeSplashShowsAdAndClosesAfterCountdown() throws Exception {
		ADParam param = new ADParam(1, "splash-pos", null);
		VivoNativeSplashActivity splash = splash(param).get();
		assertEquals("Game", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
		assertEquals("1.0", ((TextView) splash.findViewById(R.id.app_desc)).getText().toString());
		assertNotNull(((ImageView) splash.findViewById(R.id.app_icon)).getDrawable());
		// Idling the looper fills tv_title and tv_desc from the served ad and marks the param
		// Opened.
		ShadowLooper.idleMainLooper();
		assertEquals("Game A", ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Desc of Game A", ((TextView) splash.findViewById(R.id.tv_desc)).getText().toString());
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		ImageView pic = splash.findViewById(R.id.img_pic);
		waitFor(drawn(pic));
		// 1.5 seconds after the picture is drawn the splash is still open with the skip text
		// checked below; 4 more seconds, 5.5 in all, end it.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("跳过3s", ((TextView) splash.findViewById(R.id.skip_view)).getText().toString());
		assertFalse(splash.isFinishing());
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		// Closing the splash leaves the status at Opened, never Closed.
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
	}

	@Test
	public void nativeSplashSkipClickAndFailureClose() {
		ADParam skipped = new ADParam(2, "splash-pos", null);
		VivoNativeSplashActivity splash = splash(skipped).get();
		ShadowLooper.idleMainLooper();
		splash.findViewById(R.id.skip_view).performClick();
		assertTrue(splash.isFinishing());
		assertEquals(ADParam.ADItemStaus_Opened, skipped.getStatus());

		ADParam clickedParam = new ADParam(3, "splash-pos", null);
		ActivityController<VivoNativeSplashActivity> clicked = splash(clickedParam);
		ShadowLooper.idleMainLooper();
		// A click on the ad is logged by NativeAD and does not finish the splash; pausing and
		// resuming afterwards does.
		clicked.get().findViewById(R.id.splash_container).performClick();
		assertFalse(clicked.get().isFinishing());
		assertTrue(ShadowLog.getLogsForTag("NativeAD").toString().contains("click handled: Game A jump=true"));
		clicked.pause().resume();
		assertTrue(clicked.get().isFinishing());
		assertEquals(ADParam.ADItemStaus_Opened, clickedParam.getStatus());

		// An empty position code finishes the splash straight away.
		assertTrue(splash(new ADParam(4, "", null)).get().isFinishing());

		// With no ad to serve, the splash finishes and the open is marked failed.
		NativeAD.ADS.clear();
		ADParam failed = new ADParam(5, "splash-pos", null);
		VivoNativeSplashActivity noAd = splash(failed).get();
		ShadowLooper.idleMainLooper();
		assertTrue(noAd.isFinishing());
		assertEquals(ADParam.ADItemStaus_OpenFail, failed.getStatus());
	}

	static ViewGroup dialogFrame() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Returns the frame the interstitial puts inside the dialog's content view.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void nativeInterstitialTypeOneBuildsItsLayoutInCode() throws Exception {
		ADParam param = new ADParam(10, "inter-pos", null);
		agent.loadIntersitial(param);
		// Opening before the looper runs fails because the load is still pending; idling then
		// completes it.
		agent.openIntersitial(param);
		assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		assertTrue(reported("inter-pos", 0, 1));
		agent.openIntersitial(param);
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		assertTrue(reported("inter-pos", 1, 1));
		ViewGroup frame = dialogFrame();
		// The type-1 tree: root holds a title row (round icon, then title), an
		// AutoAdjustSizeTextView with the description, and a picture group.
		ViewGroup root = (ViewGroup) frame.getChildAt(0);
		ViewGroup titleRow = (ViewGroup) root.getChildAt(0);
		waitFor(drawn((RoundImageView) titleRow.getChildAt(0)));
		assertEquals("Game A", ((TextView) titleRow.getChildAt(1)).getText().toString());
		assertEquals("Desc of Game A", ((AutoAdjustSizeTextView) root.getChildAt(1)).getText().toString());
		ViewGroup picture = (ViewGroup) root.getChildAt(2);
		final ImageView pic = (ImageView) picture.getChildAt(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pic.getDrawable() != null;
			}
		});
		// The picture height is 972 * 26 / 50 in integer arithmetic: 25272 / 50 = 505 pixels.
		assertEquals(972 * 26 / 50, pic.getLayoutParams().height);
		assertNotNull(((ImageView) picture.getChildAt(1)).getDrawable());
		root.performClick();
		assertTrue(param.isClicked());
		assertTrue(reported("inter-pos", 2, 1));
		// The close button is the frame's second child, beside root.
		ImageView close = (ImageView) frame.getChildAt(1);
		assertEquals(72, close.getDrawable().getIntrinsicWidth());
		close.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
		// A shown ad is used up, so reopening it without a new load fails.
		agent.openIntersitial(param);
		assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
	}

	@Test
	public void nativeInterstitialTypeTwoInflatesItsLayout() throws Exception {
		serveAd("Game B", 2);
		ADParam param = new ADParam(11, "inter-pos", null);
		agent.loadIntersitial(param);
		ShadowLooper.idleMainLooper();
		agent.openIntersitial(param);
		ViewGroup view = (ViewGroup) dialogFrame().getChildAt(0);
		assertEquals("Game B", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Desc of Game B", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
		ImageView icon = view.findViewById(R.id.img_pic);
		// The type-2 layout sets the picture view's width to 291 pixels.
		assertEquals(291, icon.getLayoutParams().width);
		waitFor(drawn(icon));
		assertNotNull(((ImageView) view.getChildAt(view.getChildCount() - 1)).getDrawable());
		// closeIntersitial dismisses the dialog and marks the param Closed once the looper runs.
		agent.closeIntersitial(param);
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());

		NativeAD.ADS.clear();
		ADParam failed = new ADParam(12, "inter-pos", null);
		// An empty ad list makes the load fail, and it is reported as type 0, result 0.
		agent.loadIntersitial(failed);
		ShadowLooper.idleMainLooper();
		assertEquals(ADParam.ADItemStaus_LoadFail, failed.getStatus());
		assertTrue(reported("inter-pos", 0, 0));
	}

	FrameLayout container() {
		ViewGroup content = host.findViewById(android.R.id.content);
		// The agent's banner container is the last child added to the host's content view.
		return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void nativeBannerShowsReloadsAndCloses() throws Exception {
		ADParam param = new ADParam(20, "banner-pos", null);
		agent.loadBanner(param);
		// Loading twice keeps LoadSuccess and adds no view; the container appears only when the
		// banner opens.
		agent.loadBanner(param);
		assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
		assertEquals(1, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
		agent.openBanner(param);
		ShadowLooper.idleMainLooper();
		FrameLayout container = container();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
		// Width 1080 is the full 360 dp screen at three pixels per dp; 150 is the height in
		// pixels.
		assertEquals(1080, lp.width);
		assertEquals(150, lp.height);
		NativeBannerView banner = (NativeBannerView) container.getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
		assertEquals("Game A", ((TextView) banner.findViewById(R.id.label_app_name)).getText().toString());
		assertEquals("Desc of Game A", ((TextView) banner.findViewById(R.id.app_tv_desc)).getText().toString());
		assertNotNull(banner.findViewById(R.id.resource_icon).getLayoutParams());
		waitFor(drawn((ImageView) banner.findViewById(R.id.resource_icon)));
		banner.getChildAt(0).performClick();
		assertTrue(reported("banner-pos", 2, 1));

		serveAd("Game C", 1);
		// 30 seconds of looper time reload the banner with the ad served at that moment.
		ShadowLooper.idleMainLooper(30000, TimeUnit.MILLISECONDS);
		assertEquals("Game C", ((TextView) banner.findViewById(R.id.label_app_name)).getText().toString());
		banner.findViewById(R.id.close).performClick();
		assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
		assertEquals(0, container.getChildCount());
		serveAd("Game D", 1);
		// After the close no reload happens, so a minute later the banner still shows Game C.
		ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
		assertEquals("Game C", ((TextView) banner.findViewById(R.id.label_app_name)).getText().toString());
	}

	View bannerLayout(String width, String height, String x, String y) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("width", width);
		values.put("height", height);
		values.put("x", x);
		values.put("y", y);
		ADParam param = new ADParam(21, "banner-pos", values);
		agent.loadBanner(param);
		agent.openBanner(param);
		ShadowLooper.idleMainLooper();
		return ((ViewGroup) container().getChildAt(0)).getChildAt(0);
	}

	@Test
	public void nativeBannerLayoutFollowsSizeAndPlacement() {
		// A 300 by 300 banner puts the icon first, and x 10 and y 20 become the container's left
		// and top margins.
		View square = bannerLayout("300", "300", "10", "20");
		assertEquals(R.id.resource_icon, ((ViewGroup) square).getChildAt(0).getId());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container().getLayoutParams();
		assertEquals(10, lp.leftMargin);
		assertEquals(20, lp.topMargin);
		agent.closeBanner(null);
		// Built directly without the agent: a tall 100 by 300 banner starts with the close button,
		// and a wide 600 by 100 one has a ViewGroup as its second child.
		assertEquals(R.id.close, ((ViewGroup) new NativeBannerView(host, "app-1", "p",
				new ADParam(22, "p", map("100", "300")), container()).getChildAt(0)).getChildAt(0).getId());
		assertTrue(((ViewGroup) new NativeBannerView(host, "app-1", "p",
				new ADParam(23, "p", map("600", "100")), container()).getChildAt(0)).getChildAt(1) instanceof ViewGroup);
	}

	static HashMap<String, String> map(String width, String height) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("width", width);
		values.put("height", height);
		return values;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void autoAdjustSizeTextViewShrinksUntilTextFits() {
		AutoAdjustSizeTextView one = new AutoAdjustSizeTextView(host);
		one.layout(0, 0, 300, 20);
		// A 300 by 20 view shrinks the text to 15 pixels and leaves the line limit at
		// Integer.MAX_VALUE, the TextView default.
		one.setText("A description far too long to fit on one line of this view");
		assertEquals(15f, one.getTextSize(), 0f);
		assertEquals(Integer.MAX_VALUE, one.getMaxLines());

		AutoAdjustSizeTextView two = new AutoAdjustSizeTextView(host);
		two.layout(0, 0, 300, 200);
		// A 300 by 200 view has room for two or more lines, so its text stays larger than in the
		// 20-pixel view.
		two.setText("A description far too long to fit on one line of this view");
		assertTrue(two.getMaxLines() >= 2);
		assertTrue(two.getTextSize() > one.getTextSize());
	}
}
