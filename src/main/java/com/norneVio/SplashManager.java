package com.norneVio;

import android.app.Activity;
import android.util.Log;

/**
 * Hands over from a splash screen to the game. The agents open the splash activities from the
 * game's running activity, so finishing the splash shows that activity again.
 */
public class SplashManager {
	private static final String TAG = "SplashManager";
	private static SplashManager instance;

	public static synchronized SplashManager getInstance() {
		if (instance == null) {
			instance = new SplashManager();
		}
		return instance;
	}

	/**
	 * This only finishes the splash, so the game's activity below it shows again. The splash must
	 * not be null.
	 */
	public void onEnterMainActivity(Activity splash) {
		Log.i(TAG, "onEnterMainActivity from " + splash.getClass().getSimpleName());
		splash.finish();
	}
}
