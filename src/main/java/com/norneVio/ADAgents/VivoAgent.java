/*
 * Connects the vivo ad SDK to the shared agent framework for splash, interstitial, banner and
 * rewarded video ads. Each load or open call gets an ADParam whose status is updated from SDK
 * callbacks and reported through ADManager.onADTJ. loadAdSource must run before ads are requested
 * so the vivo API is set up with the app id. Interstitials are kept per param id, banners share
 * one container laid over the activity, and one VideoAD is reused for every video load, with a
 * later request parked while a video is ready or open. Music volume is saved when a video opens
 * and written back when it completes or closes.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.video.VideoAD;
import com.vivo.ad.video.a;
import com.vivo.ad.video.c;
import com.vivo.ad.video.d;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.HashMap;

public class VivoAgent extends BaseADAgent {

	public static final String AGENTNAME = "vivo";
	static final String TAG = "VivoAgent";
	String mAppid = "";
	FrameLayout mBannerAdContainer = null;
	VivoBannerAd mVivoBanner;
	private VivoInterstialAd mVivoInterstialAd;
	/**
	 * Loaded interstitials keyed by param id; a second load with the same id replaces the entry,
	 * and entries are dropped on load failure or close.
	 */
	HashMap<Integer, VivoInterstialAd> mInterstitialAdMap = new HashMap<Integer, VivoInterstialAd>();
	/**
	 * Music-stream volume read in openVideo and restored by the completion and close callbacks;
	 * stays 0 until a video has been opened.
	 */
	int currentVol = 0;
	private VideoAD rewardVideoAD = null;
	/**
	 * Request whose load outcome the video callbacks report; loadVideoParamNext holds a request
	 * parked by loadVideo, and openVideoParam is the request being shown, nulled once its end is
	 * reported.
	 */
	ADParam loadVideoParam = null;
	ADParam loadVideoParamNext = null;
	ADParam openVideoParam = null;
	/**
	 * Set by onAdLoad and cleared by openVideo right after playing, so each loaded response is
	 * played once.
	 */
	c mVideoADResponse = null;

	public VivoAgent() {
	}

	@Override
	public boolean init(Activity activity) {
		super.init(activity);
		// Finishes at once; the SDK itself is set up later in loadAdSource, once the app id is
		// known.
		this.onInitFinish();
		return true;
	}




	@Override
	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public void loadAdSource(ADSourceParam param) {
		mAppid = param.getAppId();
		// The SDK is set up only on the first source, but each call still overwrites mAppid, which
		// openSplash passes on.
		if (!VivoADAPI.getInstance().isInited()) {
			VivoADAPI.getInstance().init(mActivity, mAppid);
		}
	}

	@Override
	public void loadSplash(ADParam param) {
		// Always marked loaded here; the real fetch happens in VivoSplashActivity when openSplash
		// starts it.
		param.setStatusLoadSuccess();
	}

	@Override
	public void openSplash(ADParam param) {
		// KITKAT is API 19; on older systems nothing is shown and the param's status is left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(mActivity, VivoSplashActivity.class);
			intent.putExtra("appid", mAppid);
			intent.putExtra("code", param.getCode());
			// The whole param travels as an extra, so ADParam must be Serializable or Parcelable
			// for this overload to compile.
			intent.putExtra("adparam", param);
			mActivity.startActivity(intent);
		} else {
			Log.d(TAG, "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
		}
	}

	@Override
	public void loadIntersitial(final ADParam param) {
		String code = param.getCode();
		// Each call replaces mVivoInterstialAd, but the map keeps one ad per id, so several
		// interstitials can be loaded side by side.
		mVivoInterstialAd = new VivoInterstialAd(mActivity, code, new IAdListener() {
			@Override
			public void onAdReady() {
				param.setStatusLoadSuccess();
				ADManager.getInstance().onADTJ(param, 0, 1);
			}

			@Override
			public void onAdFailed(VivoAdError e) {
				Log.i(TAG, "VivoInterstialAd:onAdFailed:---" + e.toString());
				ADManager.getInstance().onADTJ(param, 0, 0);
				param.setStatusLoadFail();
				mInterstitialAdMap.remove(param.getId());
			}

			@Override
			public void onAdClosed() {
				param.setStatusClosed();
				mInterstitialAdMap.remove(param.getId());
			}

			@Override
			public void onAdClick() {
				ADManager.getInstance().onADTJ(param, 2, 1);
				param.onClicked();
			}

			@Override
			public void onAdShow() {
				param.openSuccess();
				ADManager.getInstance().onADTJ(param, 1, 1);
			}
		});
		mVivoInterstialAd.load();
		mInterstitialAdMap.put(param.getId(), mVivoInterstialAd);
	}

	@Override
	public void openIntersitial(ADParam param) {
		VivoInterstialAd ad = mInterstitialAdMap.get(param.getId());
		if (ad != null) {
			ad.showAd();
		} else {
			// No entry means the ad was never loaded, failed to load or was already closed.
			param.openFail();
		}

	}
	@Override
	public void closeIntersitial(ADParam param) {
	}

	@Override
	public void loadBanner(ADParam param) {
		// The container is built once: a full-screen RelativeLayout added over the existing
		// content, with a FrameLayout pinned bottom-centre; later calls only mark the param
		// loaded.
		if (mBannerAdContainer == null) {
			RelativeLayout re = new RelativeLayout(mActivity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mBannerAdContainer = new FrameLayout(mActivity);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			re.addView(mBannerAdContainer, lp);
			mActivity.addContentView(re, params);
		}
		param.setStatusLoadSuccess();
	}

	@Override
	public void openBanner(final ADParam param) {
		// openBanner relies on loadBanner having created the container first. The old banner is
		// closed, its views cleared and the ad destroyed, before a new banner is built.
		closeBanner(param);
		mVivoBanner = new VivoBannerAd(mActivity, param.getCode(), new IAdListener() {
			@Override
			public void onAdReady() {
				ADManager.getInstance().onADTJ(param, 0, 1);

			}

			@Override
			public void onAdFailed(VivoAdError e) {
				Log.i(TAG, "VivoBannerAd:onAdFailed");
				ADManager.getInstance().onADTJ(param, 0, 0);
				param.openFail();
			}

			@Override
			public void onAdClosed() {
				// Same teardown as closeBanner, but the param's status is left as it is.
				mBannerAdContainer.removeAllViews();
				if (mVivoBanner != null) {
					mVivoBanner.destroy();
				}
			}

			@Override
			public void onAdClick() {
				ADManager.getInstance().onADTJ(param, 2, 1);
				param.onClicked();
			}

			@Override
			public void onAdShow() {
				ADManager.getInstance().onADTJ(param, 1, 1);
				param.openSuccess();
			}
		});
		mVivoBanner.setRefresh(15);
		View adView = mVivoBanner.getAdView();
		// If the SDK returns no view nothing is added, and the param hears back only through the
		// callbacks.
		if (adView != null) {
			mBannerAdContainer.addView(adView);
		}
	}

	@Override
	public void closeBanner(ADParam param) {
		mBannerAdContainer.removeAllViews();
		if (mVivoBanner != null) {
			mVivoBanner.destroy();
		}
	}

	@Override
	public void loadVideo(final ADParam loadVideoParam) {
		// The first call builds the VideoAD and its callbacks once; every later call reuses that
		// object and only routes the new request.
		if (rewardVideoAD == null) {
			this.loadVideoParam = loadVideoParam;
			rewardVideoAD = new VideoAD(mActivity, loadVideoParam.getCode(), new d() {
				@Override
				public void onAdLoad(c videoADResponse) {
					mVideoADResponse = videoADResponse;
					// Callbacks read the field rather than the argument, so they report to
					// whichever request is current when they fire.
					if(VivoAgent.this.loadVideoParam != null) {
						VivoAgent.this.loadVideoParam.setStatusLoadSuccess();
						ADManager.getInstance().onADTJ(VivoAgent.this.loadVideoParam, 0, 1);
					}
				}

				@Override
				public void onAdFailed(String s) {
					Log.i(TAG, "loadVideo  onAdFailed    " + s);
					if(VivoAgent.this.loadVideoParam != null) {
						VivoAgent.this.loadVideoParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(VivoAgent.this.loadVideoParam, 0, 0);
					}

				}
				@Override
				public void onVideoStart() {
					isVideoPlaying = true;
				}

				@Override
				public void onVideoCompletion() {
					// openSuccess is reported only on completion; since the field is nulled here,
					// a close after completion does nothing to the param, while a video closed
					// early only gets setStatusClosed.
					if(openVideoParam != null) {
						ADManager.getInstance().onADTJ(openVideoParam, 1, 1);
						openVideoParam.openSuccess();
						openVideoParam = null;
					}
					AudioManager audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
					// Completion restores the volume with FLAG_REMOVE_SOUND_AND_VIBRATE, while the
					// close callback below passes no flags.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC , currentVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					// Replays a load request that arrived while this video was loaded or showing.
					// The field is cleared before the call because loadVideo may park the request
					// in it again.
					if(loadVideoParamNext != null) {
						ADParam next = loadVideoParamNext;
						loadVideoParamNext = null;
						loadVideo(next);
					}
				}

				@Override
				public void onVideoClose(int i) {
					isVideoPlaying = false;
					if(openVideoParam!=null) {
						openVideoParam.setStatusClosed();
						openVideoParam=null;
					}
					AudioManager audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC , currentVol, 0);
					// Same replay as on completion; whichever callback runs first takes the parked
					// request.
					if(loadVideoParamNext != null) {
						ADParam next = loadVideoParamNext;
						loadVideoParamNext = null;
						loadVideo(next);
					}
				}

				@Override
				public void onVideoError(String s) {
					Log.i(TAG, "loadVideo  onVideoError " + s);
					if(VivoAgent.this.loadVideoParam != null) {
						VivoAgent.this.loadVideoParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(VivoAgent.this.loadVideoParam, 0, 0);
					}
				}

				@Override
				public void onNetError(String s) {
					Log.i(TAG, "loadVideo  onNetError   " + s);
					if(VivoAgent.this.loadVideoParam != null) {
						VivoAgent.this.loadVideoParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(VivoAgent.this.loadVideoParam, 0, 0);
					}
				}

				// A frequency callback is reported like any other load failure.
				@Override
				public void onFrequency() {
					if(VivoAgent.this.loadVideoParam != null) {
						VivoAgent.this.loadVideoParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(VivoAgent.this.loadVideoParam, 0, 0);
					}
				}
			});
			rewardVideoAD.loadAd();
		}
		else{
			// Example: request A loads and reaches LoadSuccess, then B arrives and is parked until
			// A's video ends; if A failed instead and no video is open, B becomes current and
			// loadAd runs again on the same VideoAD.
			if(this.loadVideoParam.getStatus() == ADParam.ADItemStaus_LoadSuccess) {
				this.loadVideoParamNext = loadVideoParam;
			}
			else if(openVideoParam != null){
				loadVideoParamNext = loadVideoParam;
			}
			else {
				this.loadVideoParam = loadVideoParam;
				rewardVideoAD.loadAd();
			}
		}
	}

	@Override
	public void openVideo(ADParam openVideoParam) {
		// Both must be set; after one play mVideoADResponse stays null until the next onAdLoad.
		if(rewardVideoAD != null && mVideoADResponse != null) {
			AudioManager audioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
			currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			this.openVideoParam = openVideoParam;
			// While set, activity resume, pause and back presses are forwarded to the video ad.
			mActivityBridge = rewardVideoAD;
			mVideoADResponse.playVideoAD(mActivity);
			mVideoADResponse = null;
		}
		else{
			isVideoPlaying = false;
			mActivityBridge = null;
			// A failed open is reported as openFail followed by closed, so the caller sees the ad
			// end.
			openVideoParam.openFail();
			openVideoParam.setStatusClosed();
		}
	}

	@Override
	public void closeVideo(ADParam param) {
	}

	@Override
	public void loadOfferWall(ADParam param) {
	}

	@Override
	public void openOfferWall(ADParam param) {

	}

	/**
	 *
	 * dp 转成 px
	 */

	public static int dpToPx(float dp) {
		// Uses the system's density, not the activity's; 10dp at density 2.75 gives 27.5, rounded
		// to 28.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return Math.round(dp * density);
	}
	/**
	 * sp 转成 px
	 */
	public static int sp2px(float sp) {
		float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds positive values; 15sp at 1.5 gives 22.5 + 0.5 =
		// 23.
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		if (mActivityBridge != null) {
			mActivityBridge.onResume();
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		if (mActivityBridge != null) {
			mActivityBridge.onPause();
		}
	}

	@Override
	public boolean onBackPressed() {
		// The back press is consumed only when the forwarded handler returns true; otherwise the
		// base class decides.
		if (mActivityBridge != null && mActivityBridge.onBackPressed()) {
			return true;
		}
		return super.onBackPressed();

	}

	/**
	 * Set by a successful openVideo and cleared only by a failed one, so it still points at the
	 * video ad after the video closes.
	 */
	private a mActivityBridge = null;
	/**
	 * Set true when a video starts and false on close or on a failed open.
	 */
	boolean isVideoPlaying = false;
}
