package com.ralbeFen.Vivo;

import com.ralbeFen.SocialResult;

/**
 * The login result: the account's name, open id and token beside the result code and reason.
 */
public class VivoLoginResult extends SocialResult {
	/**
	 * These are package-private fields with no setters, so only code in this package fills them.
	 */
	String authToken;
	String userName;
	String openId;

	public String getAuthToken() {
		return authToken;
	}

	public String getUserName() {
		return userName;
	}

	public String getOpenId() {
		return openId;
	}
}
