package com.ralbeFen;

import android.app.Activity;

import java.util.HashMap;

/**
 * An account agent that a game's activity drives: init, then login and the player's role.
 */
public abstract class BaseSocialAgent {
	protected Activity mActivity;
	protected HashMap<String, String> mUserInfo;

	/**
	 * Only the activity is stored. The callback is never run here, so a subclass must run it
	 * itself.
	 */
	public void init(Activity activity, Runnable callback) {
		mActivity = activity;
	}

	public void setUserInfo(HashMap<String, String> userInfo) {
		mUserInfo = userInfo;
	}

	public abstract SocialResult getUserInfo();
}
