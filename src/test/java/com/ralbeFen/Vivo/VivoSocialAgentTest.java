/*
 * Checks VivoSocialAgent under Robolectric, with init run on a fresh activity before every test.
 * The tests cover login, the cached login result and user info, updateUserInfo and role reporting.
 * Results from the shared callback go into one list in arrival order, and tests read them by
 * index. The assertions rely on each callback running before the call that triggered it returns.
 */
package com.ralbeFen.Vivo;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ralbeFen.SocialResult;
import com.ralbeFen.SocialResultCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoSocialAgentTest {
	VivoSocialAgent agent = new VivoSocialAgent();
	final List<SocialResult> results = new ArrayList<SocialResult>();
	final SocialResultCallback callback = new SocialResultCallback() {
		public void onResult(SocialResult result) {
			results.add(result);
		}
	};
	/**
	 * Set by the init callback; initRunsCallbackAtOnce expects it to be true as soon as init
	 * returns.
	 */
	boolean started;

	@Before
	public void setUp() {
		agent.init(Robolectric.buildActivity(Activity.class).setup().get(), new Runnable() {
			public void run() {
				started = true;
			}
		});
	}

	@Test
	public void initRunsCallbackAtOnce() {
		assertTrue(started);
		assertFalse(agent.isLogined());
	}

	@Test
	public void loginGivesResultAndUserInfo() {
		agent.login(callback);
		// Index 0 only exists if login called back before returning.
		VivoLoginResult login = (VivoLoginResult) results.get(0);
		assertSame(login, agent.getLoginResult());
		assertEquals(1, login.getRetCode());
		assertNotNull(login.getReason());
		assertEquals("guest", login.getUserName());
		String token = login.getAuthToken();
		assertTrue(agent.isLogined());
		VivoUserInfo info = (VivoUserInfo) agent.getUserInfo();
		assertEquals(login.getOpenId(), info.getAccountId());
		assertEquals(1, info.getRetCode());
		agent.updateUserInfo(callback);
		// updateUserInfo hands back the same cached VivoUserInfo instance that getUserInfo
		// returned.
		assertSame(info, results.get(1));

		final List<SocialResult> second = new ArrayList<SocialResult>();
		agent.login(new SocialResultCallback() {
			public void onResult(SocialResult result) {
				second.add(result);
			}
		});
		// A second login answers only its own callback: results stays at two entries, and the new
		// result carries a different auth token.
		assertEquals(1, second.size());
		assertEquals(2, results.size());
		assertNotEquals(token, ((VivoLoginResult) second.get(0)).getAuthToken());
	}

	@Test
	public void setUserInfoReportsRoleWithMissingKeysNull() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("roleId", "r1");
		map.put("roleName", "Hero");
		map.put("serviceAreaID", "s1");
		agent.setUserInfo(map);
		// The map key serviceAreaID lands in serviceAreaId; roleLevel and serviceAreaName were
		// never put in, so they come out null.
		VivoRoleInfo role = VivoUnionSDK.getLastRoleInfo();
		assertEquals("r1", role.roleId);
		assertNull(role.roleLevel);
		assertEquals("Hero", role.roleName);
		assertEquals("s1", role.serviceAreaId);
		assertNull(role.serviceAreaName);
	}

	@Test
	public void userInfoMapHoldsOpenIdAndName() {
		agent.login(callback);
		HashMap<String, String> map = new HashMap<String, String>();
		((VivoUserInfo) agent.getUserInfo()).getHashMap(map);
		// getHashMap writes strings into the given map: retCode as "1", roleId from the open id,
		// and roleName from the user name.
		assertEquals("1", map.get("retCode"));
		assertEquals(agent.loginResult.getOpenId(), map.get("roleId"));
		assertEquals("guest", map.get("roleName"));
	}
}
