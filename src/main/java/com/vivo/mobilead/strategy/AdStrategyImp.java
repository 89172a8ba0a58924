/*
 * Builds splash, banner, native and interstitial ad objects for a position id from the AdConfig
 * held by AdManager. Each public getter first checks the config and then the position, and returns
 * a Failed ad with a message and a code when either is missing or frozen. With isSupportDeep it
 * returns the Deep variant directly; otherwise the matching pick method draws a cooperation key by
 * weight through getRandomAdCoop and maps "bes" and "gdt" to their ad classes. All draws share one
 * Random instance. isSupportUnion separately reports whether a position's weights sum to a
 * non-zero total.
 */
package com.vivo.mobilead.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.banner.BaseBannerAd;
import com.vivo.mobilead.banner.BesBannerAd;
import com.vivo.mobilead.banner.DeepBannerAd;
import com.vivo.mobilead.banner.FailedBannerAd;
import com.vivo.mobilead.banner.GdtBannerAd;
import com.vivo.mobilead.config.status.AdStatus;
import com.vivo.mobilead.interstitial.BaseInterstitialAd;
import com.vivo.mobilead.interstitial.BesInterstitialAd;
import com.vivo.mobilead.interstitial.DeepInterstitialAd;
import com.vivo.mobilead.interstitial.FailedInterstitialAd;
import com.vivo.mobilead.interstitial.GdtInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig.AdPosition;
import com.vivo.mobilead.nativead.BaseNativeAd;
import com.vivo.mobilead.nativead.BesNativeAd;
import com.vivo.mobilead.nativead.DeepNativeAd;
import com.vivo.mobilead.nativead.FailedNativeAd;
import com.vivo.mobilead.nativead.GdtNativeAd;
import com.vivo.mobilead.splash.BaseSplashAd;
import com.vivo.mobilead.splash.BesSplashAd;
import com.vivo.mobilead.splash.DeepSplashAd;
import com.vivo.mobilead.splash.FailedSplashAd;
import com.vivo.mobilead.splash.GdtSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * @introduction: 广告策略实现，目前比较简单，实现根据配置的比例来随机选择广告
 */
public class AdStrategyImp implements AdStrategy {

    /**
     * Created once per strategy and reused for every draw in getRandomAdCoop.
     */
    private Random random;

    public AdStrategyImp() {
        random = new Random();
    }

    /**
     * The Failed codes follow the same scheme in every getter: 1 when the config or the position
     * is absent, 2 when the config exists but is frozen, and 3 when the position exists but is
     * frozen. timeOut and viewGroup are only forwarded to the chosen ad.
     */
    @Override
    public BaseSplashAd getSplashAd(Activity activity, ViewGroup viewGroup, String adId,
            SplashAdListener listener, int timeOut,
            boolean isSupportDeep) {
        AdConfig config = AdManager.getInstance().getConfig();
        if (config == null || config.status == AdStatus.FROZEN) {
            if (config != null) {
                return new FailedSplashAd(activity, viewGroup, adId, listener, timeOut,
                        "init not finish or app is frozen",
                        2);
            }
            return new FailedSplashAd(activity, viewGroup, adId, listener, timeOut,
                    "appid or position id is null",
                    1);
        }
        AdPosition position = config.positions.get(adId);
        if (position == null || position.status == AdStatus.FROZEN) {
            if (position != null) {
                return new FailedSplashAd(activity, viewGroup, adId, listener, timeOut,
                        "this pos is frozen or not available",
                        3);
            }
            return new FailedSplashAd(activity, viewGroup, adId, listener, timeOut,
                    "appid or position id is null",
                    1);
        }
        // A deep-capable caller skips the weighted draw, so the position's weights never affect
        // it, even when they are all zero.
        if (isSupportDeep) {
            return new DeepSplashAd(activity, viewGroup, adId, listener, timeOut);
        } else {
            return pickSplashAd(position, activity, viewGroup, adId, listener, timeOut);
        }
    }

    /**
     * Same check order as getSplashAd: the app-level config is tested before the position lookup,
     * so a frozen app reports code 2 even when the position is also frozen.
     */
    @Override
    public BaseBannerAd getBannerAd(Activity activity, String adId, IAdListener listener,
            boolean isSupportDeep) {
        AdConfig config = AdManager.getInstance().getConfig();
        if (config == null || config.status == AdStatus.FROZEN) {
            if (config != null) {
                //提示初始化未完成
                return new FailedBannerAd(activity, adId, listener, "init not finish or app is frozen",
                        2);
            }
            return new FailedBannerAd(activity, adId, listener, "appid or position id is null",
                    1);
        }
        AdPosition position = config.positions.get(adId);
        if (position == null || position.status == AdStatus.FROZEN) {
            if (position != null) {
                return new FailedBannerAd(activity, adId, listener, "this pos is frozen or not available",
                        3);
            }
            return new FailedBannerAd(activity, adId, listener, "appid or position id is null",
                    1);
        }
        if (isSupportDeep) {
            return new DeepBannerAd(activity, adId, listener);
        } else {
            return pickBannerAd(position, activity, adId, listener);
        }
    }

    @Override
    public BaseNativeAd getNativeAd(Activity activity, String adId, NativeAdListener nativeAdListener,
            boolean isSupportDeep) {
        AdConfig config = AdManager.getInstance().getConfig();
        if (config == null || config.status == AdStatus.FROZEN) {
            if (config != null) {
                return new FailedNativeAd(activity, adId, nativeAdListener,
                        "init not finish or app is frozen", 2);
            }
            return new FailedNativeAd(activity, adId, nativeAdListener,
                    "appid or position id is null", 1);
        }
        // Positions are keyed by the ad id, so an unknown id yields null and thus code 1, the same
        // code as a missing config.
        AdPosition position = config.positions.get(adId);
        if (position == null || position.status == AdStatus.FROZEN) {
            if (position != null) {
                return new FailedNativeAd(activity, adId, nativeAdListener,
                        "this pos is frozen or not available", 3);
            }
            return new FailedNativeAd(activity, adId, nativeAdListener,
                    "appid or position id is null", 1);
        }
        if (isSupportDeep) {
            return new DeepNativeAd(activity, adId, nativeAdListener);
        } else {
            return pickNativeAd(position, activity, adId, nativeAdListener);
        }
    }

    /**
     * Unlike the other getters, this one logs the isSupportDeep flag through android.util.Log
     * after the checks pass.
     */
    @Override
    public BaseInterstitialAd getInterstitialAd(Activity activity, String adId,
            IAdListener listener,
            boolean isSupportDeep) {
        AdConfig config = AdManager.getInstance().getConfig();
        if (config == null || config.status == AdStatus.FROZEN) {
            if (config != null) {
                //提示初始化未完成
                return new FailedInterstitialAd(activity, adId, listener,
                        "init not finish or app is frozen", 2);
            }
            return new FailedInterstitialAd(activity, adId, listener,
                    "appid or position id is null", 1);
        }
        AdPosition position = config.positions.get(adId);
        if (position == null || position.status == AdStatus.FROZEN) {
            if (position != null) {
                return new FailedInterstitialAd(activity, adId, listener,
                        "this pos is frozen or not available", 3);
            }
            return new FailedInterstitialAd(activity, adId, listener,
                    "appid or position id is null", 1);
        }
        Log.d("AdStrategyImp", "getInterstialAd: " + isSupportDeep);
        if (isSupportDeep) {
            return new DeepInterstitialAd(activity, adId, listener);
        } else {
            return pickInterstitialAd(position, activity, adId, listener);
        }
    }

    /**
     * Returns true only when the weights of codeId's position sum to a non-zero value; for
     * example, bes=0 and gdt=0 give false. Unlike the getters, it does not consult frozen status.
     * A codeId absent from positions makes position null, and that NullPointerException, like a
     * null weight failing to unbox, lands in the catch and returns false.
     */
    @Override
    public boolean isSupportUnion(String codeId) {
        try {
            AdConfig config = AdManager.getInstance().getConfig();
            if (config != null && !TextUtils.isEmpty(codeId)) {
                AdPosition position = config.positions.get(codeId);
                HashMap<String, Integer> weights = position.weights;
                Set<String> adTypeCoop = position.weights.keySet();
                int totalWeight = 0;
                for (String adCoop : adTypeCoop) {
                    totalWeight += weights.get(adCoop);
                }
                return totalWeight != 0;
            }
        } catch (Exception e) {
            VADLog.d("AdStrategyImp", "isSupportUnion:" + e.getMessage());
        }
        return false;
    }

    /**
     * A null or empty draw means the random value fell beyond the summed weights, or the position
     * lacked weights or coops, and is reported as code 3. A drawn key other than "bes" or "gdt"
     * gives code -1, and the other pick methods use the same mapping.
     */
    private BaseNativeAd pickNativeAd(AdPosition position, Activity activity, String adId, NativeAdListener listener) {
        String adCoop = getRandomAdCoop(position, adId);
        if (TextUtils.isEmpty(adCoop)) {
            return new FailedNativeAd(activity, adId, listener,
                    "this pos is frozen or not available", 3);
        }
        // String.equals is case-sensitive, so a key such as "BES" falls through to code -1.
        if ("bes".equals(adCoop)) {
            return new BesNativeAd(activity, adId, listener);
        }
        if ("gdt".equals(adCoop)) {
            return new GdtNativeAd(activity, adId, listener);
        }
        return new FailedNativeAd(activity, adId, listener, "unknown reason", -1);
    }

    private BaseSplashAd pickSplashAd(AdPosition position, Activity activity,
            ViewGroup viewGroup, String adId, SplashAdListener listener, int timeOut) {
        String adCoop = getRandomAdCoop(position, adId);
        if (TextUtils.isEmpty(adCoop)) {
            return new FailedSplashAd(activity, viewGroup, adId, listener, timeOut,
                    "this pos is frozen or not available", 3);
        }
        if ("bes".equals(adCoop)) {
            return new BesSplashAd(activity, viewGroup, adId, listener, timeOut);
        }
        if ("gdt".equals(adCoop)) {
            return new GdtSplashAd(activity, viewGroup, adId, listener, timeOut);
        }
        return new FailedSplashAd(activity, viewGroup, adId, listener, timeOut,
                "unknown reason", -1);
    }

    private BaseBannerAd pickBannerAd(AdPosition position, Activity activity, String adId,
            IAdListener listener) {
        String adCoop = getRandomAdCoop(position, adId);
        if (TextUtils.isEmpty(adCoop)) {
            //广告位异常
            return new FailedBannerAd(activity, adId, listener, "this pos is frozen or not available",
                    3);
        }
        if ("bes".equals(adCoop)) {
            return new BesBannerAd(activity, adId, listener);
        }
        if ("gdt".equals(adCoop)) {
            return new GdtBannerAd(activity, adId, listener);
        }
        return new FailedBannerAd(activity, adId, listener, "unknown reason", -1);
    }

    private BaseInterstitialAd pickInterstitialAd(AdPosition position,
            Activity activity, String adId,
            IAdListener listener) {
        String adCoop = getRandomAdCoop(position, adId);
        if (TextUtils.isEmpty(adCoop)) {
            //广告位异常
            return new FailedInterstitialAd(activity, adId, listener,
                    "this pos is frozen or not available", 3);
        }
        if ("bes".equals(adCoop)) {
            return new BesInterstitialAd(activity, adId, listener);
        }
        if ("gdt".equals(adCoop)) {
            return new GdtInterstitialAd(activity, adId, listener);
        }
        //未知异常
        return new FailedInterstitialAd(activity, adId, listener,
                "unknown reason", -1);
    }

    /**
     * Draws r uniformly from 0 to 99 and walks the weights, returning the first key whose running
     * total exceeds r, so weights act as percentages. For bes=30 and gdt=70 visited in that order,
     * r=45 passes bes at total 30 and returns gdt at total 100. HashMap iteration order decides
     * which key owns which range but not each key's share. If the weights sum to 80, any r from 80
     * to 99 returns null, and weight above a total of 100 is never reached.
     */
    private String getRandomAdCoop(AdPosition position, String adId) {
        // position.coops must be non-null for a draw, although only the weights decide the result.
        if (position != null && !TextUtils.isEmpty(adId) && position.weights != null
                && position.coops != null) {
            HashMap<String, Integer> weights = position.weights;
            Set<String> cooperationSet = position.weights.keySet();
            int r = random.nextInt(100);
            VADLog.d("AdStrategyImp", "getRandomAdCoop the randomValue:" + r);
            int total = 0;
            for (String adCoop : cooperationSet) {
                // A key mapped to null fails to unbox here with a NullPointerException, which this
                // method does not catch.
                total += weights.get(adCoop);
                if (r < total) {
                    VADLog.d("AdStrategyImp", "getRandomAdType: " + adCoop);
                    return adCoop;
                }
            }
            // Reached when r is at least the sum of all weights, which includes all-zero weights
            // and an empty map.
            return null;
        } else {
            return null;
        }
    }

}
