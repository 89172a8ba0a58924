// Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt here): a load answers
// on the main thread, and the loaded ad shows as a plain dialog naming its position.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstialAd {
    private final Activity activity;
    private final String posId;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        final String error = VivoAdManager.getInstance().loadError(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (loaded) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new VivoAdError(402, error));
                }
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView view = new TextView(activity);
        view.setText("Interstitial ad " + posId);
        view.setPadding(48, 48, 48, 48);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
