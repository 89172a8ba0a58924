/*
 * Holds the vivo openId and account name written by VivoAccountCallback and adds them to the base
 * class's map under roleId and roleName.
 */
package com.ralbeFen.Vivo;

import com.ralbeFen.SocialUserInfo;

import java.util.HashMap;

public class VivoUserInfo extends SocialUserInfo{
	 String accountId ;  //vivo账户的唯一标识 openID
	 String roleName ;//角色名
	@Override
	public void getHashMap(HashMap<String, String> userInfo) {
		super.getHashMap(userInfo);
		// roleId carries the vivo openId, not a game role id.
		userInfo.put("roleId", accountId);
		userInfo.put("roleName", roleName);
	}
	public String getAccountId() {
		return accountId;
	}

}
