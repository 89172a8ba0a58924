/*
 * Receives vivo union SDK account events for a VivoSocialAgent. A login marks the agent logged in,
 * fills its shared loginResult and passes that to the caller's callback, then copies openId and
 * account name into the agent's userInfo. Logout and cancel are only logged and never reach the
 * callback.
 */
package com.ralbeFen.Vivo;

import android.util.Log;

import com.ralbeFen.SocialResultCallback;

class VivoAccountCallback implements com.vivo.unionsdk.open.a {
	final VivoSocialAgent agent ;
	final SocialResultCallback callback;
	VivoAccountCallback(VivoSocialAgent agent, SocialResultCallback callback) {
		this.agent = agent;
		this.callback =  callback;
	}


	@Override
	public void onVivoAccountLogin(String accountName, String openId, String authToken) {
		agent.logined = true;
		agent.loginResult.setRetCode(1);
		agent.loginResult.setReason( "授权登录成功");
		agent.loginResult.authToken = authToken;
		agent.loginResult.userName = accountName;
		agent.loginResult.openId = openId;
		// The callback runs before userInfo is updated, so reading the user info inside it still
		// shows the earlier values.
		callback.onResult(agent.loginResult);

		agent.userInfo.accountId = openId;
		agent.userInfo.roleName = accountName;
		agent.userInfo.setReason("登录成功");
		agent.userInfo.setRetCode(1);

	}

	@Override
	public void onVivoAccountLogout(int result) {
		Log.i(agent.tag, "登录退出回调->logoutCode= " + result);
	}

	@Override
	public void onVivoAccountLoginCancel() {
		Log.i(agent.tag, "登录取消回调->");
	}
}
