package com.ralbeFen;

import java.util.HashMap;

/**
 * The signed-in player's information; getHashMap puts it into a map for the game.
 */
public class SocialUserInfo extends SocialResult {
	/**
	 * Fills the caller's map instead of returning one. The reason may be put in as null.
	 */
	public void getHashMap(HashMap<String, String> userInfo) {
		userInfo.put("retCode", String.valueOf(getRetCode()));
		userInfo.put("reason", getReason());
	}
}
