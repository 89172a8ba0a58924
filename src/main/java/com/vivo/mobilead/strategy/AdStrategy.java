/*
 * Each getter returns the SDK's base ad object of one kind for an ad id, given an activity and a
 * listener, and each passes isSupportDeep through. isSupportUnion answers for a code id alone.
 */
package com.vivo.mobilead.strategy;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.banner.BaseBannerAd;
import com.vivo.mobilead.interstitial.BaseInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.nativead.BaseNativeAd;
import com.vivo.mobilead.splash.BaseSplashAd;

/**
 * Picks the ad network that serves each kind of ad for a position.
 */
public interface AdStrategy {
    /**
     * Only the splash getter also takes the ViewGroup to show in and a timeout.
     */
    BaseSplashAd getSplashAd(Activity activity, ViewGroup viewGroup, String adId,
            SplashAdListener listener, int timeOut, boolean isSupportDeep);

    BaseBannerAd getBannerAd(Activity activity, String adId, IAdListener listener,
            boolean isSupportDeep);

    BaseNativeAd getNativeAd(Activity activity, String adId, NativeAdListener nativeAdListener,
            boolean isSupportDeep);

    BaseInterstitialAd getInterstitialAd(Activity activity, String adId, IAdListener listener,
            boolean isSupportDeep);

    boolean isSupportUnion(String codeId);
}
