/*
 * Shows a splash screen with a native ad from the vivo ad SDK above the app's own name, version
 * and icon, then hands off to the main activity through SplashManager. onCreate reads appid, code
 * and adparam from the intent and goes straight to the main activity when code is empty. Otherwise
 * it initializes the ad API once, fills the app header, requests the ad and starts a five-second
 * countdown. Skip, timeout, load failure and return from an ad click all end in closeAD.
 * jumpActivity is the state shared between the click handlers and onResume.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.Vivo.R;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAD;
import com.vivo.ad.nativead.c;
import com.vivo.ad.nativead.d;

import java.util.List;

public class VivoNativeSplashActivity extends Activity {
    private ViewGroup splash_container;
    private TextView app_title;
    private TextView app_desc;
    private ImageView app_icon;
    private String splashId = "";
    private AdListener mAdListener;
    private NativeAD mNativeAd;
    private CountDownTimer countDownTimer;
    TextView skipView;
    private String appTitle = "";
    private String appDesc = "";
    ADParam mADParam = null;
    /**
     * Set true by a skip tap or an ad click; onResume then closes the splash when the user comes
     * back.
     */
    boolean jumpActivity = false;
    /**
     * Holds the first loaded ad and stays null until onADLoaded runs, which is how onFinish tells
     * a timeout without an ad from a normal end.
     */
    d mAdData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splash_container = (ViewGroup) findViewById(R.id.splash_container);
        app_title = (TextView) findViewById(R.id.app_title);
        app_desc = (TextView) findViewById(R.id.app_desc);
        app_icon = (ImageView) findViewById(R.id.app_icon);
        skipView = (TextView) findViewById(R.id.skip_view);
        String appid = getIntent().getStringExtra("appid");
        splashId = getIntent().getStringExtra("code");
        mADParam = (ADParam) getIntent().getSerializableExtra("adparam");
        if (splashId == null || splashId.length() <= 0) {
            //如果codeId为空直接进入主窗口
            toNextActivity();
            return;
        }
        // Initializes only when an appid was passed and the API is not yet inited; VivoADAPI.init
        // also ignores appids shorter than two characters.
        if (appid != null && !VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(this, appid);
        }

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity = true;
                closeAD(false);
            }
        });
        initSdk();
        showAd(this);
        // Five seconds with 100 ms ticks, so the label refreshes often but shows whole seconds.
        createTimer(5000L);
        countDownTimer.start();
    }

    private void createTimer(long millisInFuture) {
        // The old timer is cancelled before it is replaced, so two countdowns never drive the same
        // skip label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 100) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4950 ms shows "跳过4s" and 999 ms shows "跳过0s".
                long time = millisUntilFinished / 1000;
                skipView.setText("跳过" + time + "s");
            }

            public void onFinish() {
                skipView.setText("跳过0s");
                // A timeout reports failure through openFail only when no ad has loaded.
                closeAD(mAdData == null);
            }
        };
    }

    /* 开屏自己设计广告下方文字。 */
    private void initSdk() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(getPackageName(), 0);
            // 获得APP的名称
            int labRID = pkgInfo.applicationInfo.labelRes;
            // Only empty values are filled; both fields start as "", so here they take the app
            // label and versionName.
            if (TextUtils.isEmpty(appTitle))
                appTitle = getResources().getString(labRID);
            // 获得APP的版本号
            String version = pkgInfo.versionName;
            if (TextUtils.isEmpty(appDesc))
                appDesc = version;
            // 配置app 名称，版本号
            app_title.setText(appTitle);
            app_desc.setText(appDesc);
            // 获得APP的Icon图标
            Drawable icon = pkgInfo.applicationInfo.loadIcon(pm);
            app_icon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the header views keep whatever the layout set.
            e.printStackTrace();
        }
    }

    class AdListener implements c {

        @Override
        public void onADLoaded(List<d> adData) {
            // Only the first ad in the list is used.
            mAdData = adData.get(0);

            // add ad icon
            final ImageView adIcon = (ImageView) splash_container.findViewById(R.id.img_pic);
            TextView tv_desc = (TextView) splash_container.findViewById(R.id.tv_desc);
            TextView tv_title = (TextView) splash_container.findViewById(R.id.tv_title);
            NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
            // The icon arrives asynchronously; a null bitmap leaves the layout's image in place.
            normalLoadPictrue.getPicture(mAdData.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {

                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        adIcon.setImageBitmap(bitmap);
                    }
                }
            });

            tv_desc.setText((mAdData.getDesc() != null) ? mAdData.getDesc() : "");
            tv_title.setText((mAdData.getTitle() != null) ? mAdData.getTitle() : "");

            // Exposure is reported on the whole container, and the same container becomes the
            // click target.
            mAdData.onExposured(splash_container);

            splash_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before handleClick so that returning from the ad's target makes onResume
                    // close the splash.
                    jumpActivity = true;
                    mAdData.handleClick(VivoNativeSplashActivity.this, jumpActivity);
                }
            });

            // The timer keeps running after success; when it ends, mAdData is non-null, so closeAD
            // gets false and openFail is not sent.
            if (mADParam != null)
                mADParam.openSuccess();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("VivoNativeAgent", "VIVONativeAgent-loadSplash-onFailed: " + adError.getErrorMsg());
            // With no ad, the splash ends at once and openFail is reported.
            closeAD(true);
        }
    }

    public void showAd(Activity activity) {
        mAdListener = new AdListener();
        mNativeAd = new NativeAD(this, splashId, mAdListener);
        mNativeAd.loadAd();
    }

    /* 被超时 开屏失败。用户点击跳过，调用此函数。 */
    final void closeAD(boolean error) {
        // Cancelling first stops onFinish from calling closeAD again after an early close; failure
        // is reported only when error is true, then the activity finishes and control passes to
        // SplashManager.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (error && mADParam != null)
            mADParam.openFail();
        finish();
        toNextActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after an ad click closes the splash; the ad's openSuccess stands.
        if (jumpActivity) {
            closeAD(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish cannot run closeAD after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void toNextActivity() {
        SplashManager.getInstance().onEnterMainActivity(this);
    }
}
