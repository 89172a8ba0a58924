package com.norneVio;

import android.app.Activity;
import android.util.Log;

/**
 * An ad agent that a game's activity drives: it is started with init and loadAdSource, then
 * loads, opens and closes ads described by ADParams and hears the activity's lifecycle.
 */
public abstract class BaseADAgent {
	protected Activity mActivity;

	/**
	 * Stores the activity and always returns true. A subclass that overrides this without calling
	 * it leaves mActivity null.
	 */
	public boolean init(Activity activity) {
		mActivity = activity;
		return true;
	}

	public void onInitFinish() {
		Log.i("BaseADAgent", getAgentName() + " init finished");
	}

	/**
	 * The lifecycle hooks do nothing by default. Agents override only the ones they need.
	 */
	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/**
	 * False means the back press was not consumed, so the activity handles it as usual.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public abstract String getAgentName();

	public abstract void loadAdSource(ADSourceParam param);

	public abstract void loadSplash(ADParam param);

	public abstract void openSplash(ADParam param);

	public abstract void loadIntersitial(ADParam param);

	public abstract void openIntersitial(ADParam param);

	public abstract void closeIntersitial(ADParam param);

	public abstract void loadBanner(ADParam param);

	public abstract void openBanner(ADParam param);

	public abstract void closeBanner(ADParam param);

	public abstract void loadVideo(ADParam param);

	public abstract void openVideo(ADParam param);

	public abstract void closeVideo(ADParam param);

	public abstract void loadOfferWall(ADParam param);

	public abstract void openOfferWall(ADParam param);
}
