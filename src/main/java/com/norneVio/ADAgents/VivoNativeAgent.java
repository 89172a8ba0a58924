/*
 * Adapts one ad backend to the BaseADAgent contract that ADManager drives. Splash, interstitial
 * and banner ads are served, while the video and offer-wall calls do nothing. loadAdSource must
 * run before any load or open call, because it stores the app id that every ad view and the splash
 * intent are built with, and it starts the SDK once. Interstitial dialogs that load are kept by
 * ADParam id between loadIntersitial and openIntersitial, while a single banner view and its
 * container are reused across all banner calls. Each ad event is reported through ADManager.onADTJ
 * and mirrored into the ADParam status.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.VivoNativeAD.NativeBannerView;
import com.norneVio.VivoNativeAD.NativeDialogView;
import com.norneVio.VivoNativeAD.VivoNativeSplashActivity;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;

import java.util.HashMap;

public class VivoNativeAgent extends BaseADAgent {
	public final static String AGENTNAME="vivoNative";
	public final static String TAG="VivoNativeAgent";
	/**
	 * Empty until loadAdSource sets it, so ad views created before then get an empty media id.
	 */
	String mAppid="";
	private FrameLayout mBannerAdContainer = null;
	private NativeBannerView mBannerAdview;
	/**
	 * Holds only dialogs whose load succeeded, keyed by ADParam id. An entry is removed when its
	 * dialog closes, so a later open for that id fails until it is loaded again.
	 */
	HashMap<Integer, NativeDialogView> mIntersitialAdMap = new HashMap<Integer, NativeDialogView>();

	@Override
	public boolean init(Activity activity) {
		super.init(activity);
		onInitFinish();
		return true;
	}

	@Override
	public void loadAdSource(ADSourceParam param) {
		mAppid=param.getAppId();
		if(!VivoADAPI.getInstance().isInited()) {
			try {
				PermissionUtil.checkAndRequestPermissions(mActivity);
				VivoADAPI.getInstance().init(mActivity, mAppid);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadSplash(ADParam param) {
		param.setStatusLoadSuccess();
	}

	@Override
	public void openSplash(final ADParam param) {
		// The app id, the placement code and the ADParam itself travel as intent extras, so
		// ADParam must be a type that putExtra accepts.
		Intent intent = new Intent(mActivity, VivoNativeSplashActivity.class);
		intent.putExtra("appid",mAppid);
		intent.putExtra("code",param.getCode());
		intent.putExtra("adparam", param);
		mActivity.startActivity(intent);
	}

	@Override
	public void loadVideo(ADParam param) {
		
	}

	@Override
	public void openVideo(ADParam param) {
		
	}

	@Override
	public void closeVideo(ADParam param) {
		
	}

	@Override
	public void loadIntersitial(final ADParam param) {
		String mediaId=mAppid;
		String codeId=param.getCode();
		// Each call builds a new dialog, which enters mIntersitialAdMap only in onADLoaded and
		// replaces any earlier dialog stored under the same id.
		final NativeDialogView nativeDialog = new NativeDialogView(mActivity, mediaId, codeId);
		nativeDialog.loadInProcess(new NativeDialogView.DialogADListener() {

			@Override
			public void onADLoaded(NativeDialogView dialog) {
				ADManager.getInstance().onADTJ(param,0,1);
				param.setStatusLoadSuccess();
				mIntersitialAdMap.put(param.getId(), nativeDialog);
			}

			@Override
			public void onADError(NativeDialogView dialog, int errCode, String errMsg) {
				Log.i(TAG, String.format("NativeIntersitial onADError, error code: %d, error msg: %s", errCode, errMsg));
				ADManager.getInstance().onADTJ(param,0,0);
				param.setStatusLoadFail();
			}

			@Override
			public void onADPresent(NativeDialogView dialog) {
				ADManager.getInstance().onADTJ(param, 1, 1);
				param.setStatusOpened();
				param.openSuccess();
			}

			@Override
			public void onADClosed(NativeDialogView dialog) {
				param.setStatusClosed();
				mIntersitialAdMap.remove(param.getId());
			}

			@Override
			public void onADClicked(NativeDialogView dialog) {
				ADManager.getInstance().onADTJ(param, 2, 1);
				param.onClicked();
			}
		});
	}
	@Override
	public void openIntersitial(ADParam param) {
		// No entry means the load failed, is still running, or the dialog has already closed, and
		// the open fails at once.
		NativeDialogView target=mIntersitialAdMap.get(param.getId());
		if(target != null) {
			target.showAD();
			param.setStatusOpened();
			param.openSuccess();
		} else {
			param.openFail();
		}
	}

	@Override
	public void closeIntersitial(ADParam param) {
		// 关闭插屏广告
		NativeDialogView target=mIntersitialAdMap.get(param.getId());
		// This only cancels the dialog; the map entry is dropped by the onADClosed callback, not
		// here.
		if(target != null) {
			target.cancleAD();
		}
	}

	@Override
	public void loadOfferWall(ADParam param) {
		
	}

	@Override
	public void openOfferWall(ADParam param) {
		
	}

	@Override
	public void loadBanner(final ADParam param) {
		// 创建一个ViewGroup用来承载要显示的view
		if(mBannerAdContainer == null) {
			mBannerAdContainer = new FrameLayout(mActivity);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			mActivity.addContentView(mBannerAdContainer, lp);

		}
		// The banner is actually fetched in openBanner, so load always reports success.
		param.setStatusLoadSuccess();
	}

	@Override
	public void openBanner(final ADParam param) {
		String mediaId=mAppid;
		String cmId=param.getCode();
		// The first view is kept for all later calls, so later codes and params never reach its
		// constructor; only the new listener carries the current param.
		if(mBannerAdview == null) {
			mBannerAdview = new NativeBannerView(mActivity, mediaId, cmId, param, mBannerAdContainer);
		}
		mBannerAdview.loadInProcess(new NativeBannerView.BannerADListener() {

			@Override
			public void onADLoaded(NativeBannerView view) {
				ADManager.getInstance().onADTJ(param,0,1);
				// If the banner was closed while it was loading, the loaded ad is counted but not
				// shown.
				if (param.getStatus()==ADParam.ADItemStaus_Closed) {
					return;
				}
				openNativeBanner(param);
			}

			@Override
			public void onADError(NativeBannerView dialog, int errCode, String errMsg) {
				Log.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s", errCode, errMsg));
				ADManager.getInstance().onADTJ(param,0,0);
				param.setStatusLoadFail();
				// A failed load also fails the open, because the load was started by an open
				// request.
				param.openFail();

			}

			@Override
			public void onADPresent(NativeBannerView view) {
				ADManager.getInstance().onADTJ(param, 1, 1);
				param.openSuccess();
			}

			@Override
			public void onADClosed(NativeBannerView view) {
				param.setStatusClosed();
			}

			@Override
			public void onADClicked(NativeBannerView view) {
				ADManager.getInstance().onADTJ(param, 2, 1);
				param.onClicked();
			}
		});
	}

	/**
	 * Needs the container from loadBanner and a view from openBanner, or the open fails. The
	 * container is emptied first, and the getParent check skips re-adding a view that still
	 * belongs to some other parent.
	 */
	final void openNativeBanner(final ADParam param) {
		if(mBannerAdContainer!=null && mBannerAdview!=null) {

			setBannerLayoutParam(param);
			mBannerAdContainer.removeAllViews();
			if(mBannerAdview.getParent()==null) {
				mBannerAdContainer.addView(mBannerAdview);
			}
			mBannerAdview.showAD();
		} else {
			param.openFail();
		}
	}

	private void setBannerLayoutParam(ADParam param) {
		// The cast holds because the container was attached with FrameLayout params in loadBanner.
		// "x" and "y" are read as integer strings, and an empty value leaves -1. Example: x="" and
		// y="100" give margins (-1,100,-1,-1) and gravity CENTER_HORIZONTAL, so the banner is
		// centred 100 px from the top. x="20" and y="" give BOTTOM with a left margin of 20.
		FrameLayout.LayoutParams bannerlayer=(FrameLayout.LayoutParams)mBannerAdContainer.getLayoutParams();
		int x=-1,y=-1;
		String t = param.getValue("x");
		if(t.length()>0) x=Integer.parseInt(t);
		t = param.getValue("y");
		if (t.length()>0) y=Integer.parseInt(t);
		bannerlayer.setMargins(x,y,-1,-1);
		// With both x and y at -1, the banner sits bottom-centre.
		if(x==-1){
			bannerlayer.gravity= Gravity.CENTER_HORIZONTAL;
		}
		if(y==-1){
			bannerlayer.gravity= x==-1 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM;
		}
		Log.d(TAG," x=="+x+"  y=="+y);
		mBannerAdContainer.setLayoutParams(bannerlayer);
	}

	@Override
	public void closeBanner(ADParam param) {
		// Cancels the reused view and empties the container. The view object stays in
		// mBannerAdview for the next openBanner.
		mBannerAdview.cancleAD();
		mBannerAdview.destroyDrawingCache();
		mBannerAdContainer.removeAllViews();
	}

	@Override
	public String getAgentName() {
		return AGENTNAME;
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
	}

}
