/*
 * A login agent backed by the vivo union SDK. init must run first, because it creates the
 * loginResult and userInfo objects that VivoAccountCallback later writes into. login registers a
 * new account callback and starts the SDK login, and only that callback sets logined. setUserInfo
 * forwards role data to the SDK, and the user-info getters return the stored object without asking
 * the SDK.
 */
package com.ralbeFen.Vivo;

import android.app.Activity;
import android.content.Intent;

import com.ralbeFen.BaseSocialAgent;
import com.ralbeFen.SocialResult;
import com.ralbeFen.SocialResultCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

public class VivoSocialAgent extends BaseSocialAgent {

	public VivoSocialAgent() {
		super();
	}

	String tag = "VivoSocialAgent";
	VivoUserInfo userInfo;
	VivoLoginResult loginResult;
	/**
	 * Set true only by a successful login callback; nothing here resets it, and isInited reports
	 * this same flag.
	 */
	boolean logined;

	public boolean isSupport() {
		return true;
	}

	public boolean isInited() {
		return logined;
	}

	@Override
	public void init(Activity activity, Runnable callback) {
		super.init(activity, callback);
		loginResult = new VivoLoginResult();
		userInfo = new VivoUserInfo();

		// The callback runs synchronously, right after the result objects exist.
		callback.run();

	}

	public boolean isLogined() {
		return logined;
	}

	public void login(SocialResultCallback callback) {
		// Registering before login makes the result reach this call's callback; each call wraps a
		// new callback.
		VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback(this, callback));
		VivoUnionSDK.login(mActivity);
	}

	public void logout() {
	}

	@Override
	public void setUserInfo(final HashMap<String, String> userInfo) {
		super.setUserInfo(userInfo);
		// Keys are case-sensitive (note "serviceAreaID"); a missing key passes null into
		// VivoRoleInfo.
		String roleId = userInfo.get("roleId");
		String roleLevel = userInfo.get("roleLevel");
		String roleName = userInfo.get("roleName");
		String serviceAreaId = userInfo.get("serviceAreaID"); // 区服ID
		String serviceAreaName = userInfo.get("serviceAreaName"); // 区服名
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel, roleName, serviceAreaId, serviceAreaName));
	}

	@Override
	public SocialResult getUserInfo() {
		// Returns the same object the account callback changes; it is null before init.
		return userInfo;
	}

	public void updateUserInfo(SocialResultCallback callback) {
		callback.onResult(userInfo);
	}

	public void updateUserInfo(SocialResultCallback callback, int channel_type) {
		// channel_type is ignored; both overloads answer at once with the stored userInfo.
		callback.onResult(userInfo);
	}

	public SocialResult getLoginResult() {
		return loginResult;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public int getType() {
		return 7;
	}

	public void askPeopleForSomething(int what, String[] needsOption, String option, String did, SocialResultCallback callback) {
	}

	public void share(HashMap<String, String> params, SocialResultCallback callback) {
	}

}
