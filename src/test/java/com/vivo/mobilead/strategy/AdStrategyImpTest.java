/*
 * Tests how AdStrategyImp picks an ad for a position from the AdConfig set on AdManager. Each
 * helper asks for all four ad types at once and reads the outcome from the result's class name.
 * Failures are classes named Failed... with a public int code field. Successes are named after a
 * network plus a type ending in Ad. Tests change the shared config and position between calls, so
 * the order of steps inside a test matters.
 */
package com.vivo.mobilead.strategy;

import static org.junit.Assert.*;

import com.vivo.mobilead.config.status.AdStatus;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyImpTest {
	AdStrategyImp strategy = new AdStrategyImp();
	AdConfig config = new AdConfig();
	/**
	 * Registered under "pos" in setUp; any other ad id has no position.
	 */
	AdConfig.AdPosition position = new AdConfig.AdPosition();

	@Before
	public void setUp() {
		config.positions.put("pos", position);
		AdManager.getInstance().setConfig(config);
	}

	List<Object> ads(String adId, boolean deep) {
		return Arrays.<Object>asList(strategy.getSplashAd(null, null, adId, null, 3000, deep),
				strategy.getBannerAd(null, adId, null, deep),
				strategy.getNativeAd(null, adId, null, deep),
				strategy.getInterstitialAd(null, adId, null, deep));
	}

	void assertFailed(int code, String adId) throws Exception {
		for (Object ad : ads(adId, false)) {
			assertTrue(ad.getClass().getSimpleName().startsWith("Failed"));
			assertEquals(code, ad.getClass().getField("code").getInt(ad));
		}
	}

	Set<String> networks(String adId, boolean deep) {
		Set<String> out = new HashSet<String>();
		// Strips the trailing capitalised word ending in Ad, so BesBannerAd becomes Bes and
		// DeepSplashAd becomes Deep.
		for (Object ad : ads(adId, deep)) out.add(ad.getClass().getSimpleName().replaceAll("[A-Z][a-z]+Ad$", ""));
		return out;
	}

	@Test
	public void failureCodes() throws Exception {
		// Expected codes traced: only a zero weight gives 3; an unknown network xyz at 100 gives
		// -1; an unknown id gives 1; a frozen position gives 3; a frozen config gives 2; no config
		// gives 1.
		position.weights.put("bes", 0);
		assertFailed(3, "pos");
		position.weights.put("xyz", 100);
		assertFailed(-1, "pos");
		assertFailed(1, "other");
		position.status = AdStatus.FROZEN;
		assertFailed(3, "pos");
		config.status = AdStatus.FROZEN;
		assertFailed(2, "pos");
		AdManager.getInstance().setConfig(null);
		assertFailed(1, "pos");
	}

	@Test
	public void deepOrWeightedNetwork() {
		position.weights.put("bes", 100);
		// With deep set, all four types come back as Deep whatever the weights are.
		assertEquals(new HashSet<String>(Arrays.asList("Deep")), networks("pos", true));
		assertEquals(new HashSet<String>(Arrays.asList("Bes")), networks("pos", false));
		position.weights.put("bes", 50);
		position.weights.put("gdt", 50);
		Set<String> seen = new HashSet<String>();
		// At a 50/50 split, 50 rounds of four picks are expected to turn up both networks.
		for (int i = 0; i < 50; i++) seen.addAll(networks("pos", false));
		assertEquals(new HashSet<String>(Arrays.asList("Bes", "Gdt")), seen);
	}

	@Test
	public void unionSupportedOnlyWithWeights() {
		// Union support needs a positive weight: no weights or a weight of 0 gives false, 30 gives
		// true, and an unknown id gives false.
		assertFalse(strategy.isSupportUnion("pos"));
		position.weights.put("gdt", 0);
		assertFalse(strategy.isSupportUnion("pos"));
		position.weights.put("gdt", 30);
		assertTrue(strategy.isSupportUnion("pos"));
		assertFalse(strategy.isSupportUnion("other"));
	}
}
