/*
 * Full-screen splash screen that reads the app id, placement code and ADParam from its starting
 * intent, initialises the SDK if needed and fetches a splash ad. On Android M and later the fetch
 * waits until READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted; a denial sends the user to
 * the app's settings page and finishes the activity. Ad callbacks report to ADManager.onADTJ and
 * to the ADParam, and the paths that move on go through toNextActivity, which hands control to
 * SplashManager. canJump is shared by the click, dismiss and resume handlers, so a user who
 * returns after clicking the ad continues to the main screen.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdParams;
import com.vivo.ad.splash.c;

import java.util.ArrayList;
import java.util.List;

public class VivoSplashActivity extends Activity implements c {

    private final static String TAG = "VivoSplashActivity";
    // 开发者应用自己的appid
    private String mAppid;
    // 广告位
    private String mSplashId = "";

    /**
     * 标识是否可以跳转activity，为true时，才可跳转到主页。
     */
    public boolean canJump = false;
    /**
     * Null when the intent has no "adparam". The open and click calls check for null, but onADTJ
     * receives the value even when it is null.
     */
    private ADParam mADParam=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppid = getIntent().getStringExtra("appid");
        mSplashId=getIntent().getStringExtra("code");
        mADParam= (ADParam)getIntent().getSerializableExtra("adparam");
        // A missing app id or an empty placement code skips the ad and moves on without reporting
        // a failure to the ADParam.
        if(mAppid!=null) {

            if(!VivoADAPI.getInstance().isInited()) {
                VivoADAPI.getInstance().init(this, mAppid);
            }

            if(mSplashId!=null&&mSplashId.length()>0) {
                // Before M, permissions are granted at install time, so the fetch runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermission();
                } else {
                    fetchSplashAD(this, mSplashId, this);
                }
            } else {
                toNextActivity(false);
            }
        } else {
            toNextActivity(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, mSplashId, this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The same code 1024 is matched in onRequestPermissionsResult, where the fetch
            // resumes.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true for an empty array, as Android delivers when a permission request is
     * interrupted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or any other request code, opens this app's settings page and finishes
        // without calling toNextActivity.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, mSplashId, this);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拉取开屏广告。
     *
     * @param activity     展示广告的activity
     * @param splashAdId   广告位id
     * @param adslotListen 广告状态监听器
     */
    private void fetchSplashAD(final Activity activity, final String splashAdId, final c adslotListen) {
        // The request is built and started on the UI thread, and the listener passed in receives
        // the callbacks below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams splashAdParams = new AdParams.Builder(splashAdId).build();
                new com.vivo.ad.splash.b(activity, splashAdParams, adslotListen).fetchAd();
            }
        });
    }

    @Override
    public void onADDismissed() {
        showTip("广告消失");
        // If a click already set canJump, dismissal does not move on here; onResume does it when
        // the user comes back.
        if (!canJump) {
            toNextActivity(false);
        }
        canJump = true;
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD:" + adError.getErrorMsg());
        ADManager.getInstance().onADTJ(mADParam,0,0);
        showTip("没有广告：" + adError.getErrorMsg());
        // true marks this path as a failure, so the ADParam's open is failed before moving on.
        toNextActivity(true);
    }

    @Override
    public void onADPresent() {
        // Showing the ad is reported with both the (0,1) and (1,1) pairs.
        ADManager.getInstance().onADTJ(mADParam,0,1);
        ADManager.getInstance().onADTJ(mADParam,1,1);

        showTip("广告展示成功");
        if(mADParam!=null) {
            mADParam.openSuccess();
        }
    }

    @Override
    public void onADClicked() {
        showTip("广告被点击");
        ADManager.getInstance().onADTJ(mADParam,2,1);
        if(mADParam!=null){
            mADParam.onClicked();
        }
        canJump = true;
    }

    /**
     * 跳转到主窗口，error为true时先通知广告打开失败
     */
    private void toNextActivity(boolean error) {
        // Only onNoAD passes true, so it is the one path that fails the open.
        if(error && mADParam!=null) {
            mADParam.openFail();
        }
        // SplashManager decides what comes next; this activity does not finish itself here.
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by a click or dismissal, so coming back after leaving for the ad continues to the
        // main screen.
        if (canJump) {
            toNextActivity(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so these keys cannot leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Messages passed in are neither shown nor logged.
     */
    private void showTip(final String str) {
    }
}
