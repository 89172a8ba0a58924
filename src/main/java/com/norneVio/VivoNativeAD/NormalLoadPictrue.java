/*
 * Each getPicture call starts its own thread, which runs load and posts the listener call through
 * a main-looper handler only for a non-null bitmap. load opens the URL, decodes the stream and
 * disconnects any connection it opened.
 */
package com.norneVio.VivoNativeAD;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture off the main thread and hands it to the listener on the main thread, only
 * when it was decoded; a failure is logged.
 */
public class NormalLoadPictrue {
	private static final String TAG = "VivoNativeAgent";
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface PicLoadListener {
		public void onLoaded(Bitmap bitmap);
	}

	public void getPicture(final String url, final PicLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onLoaded(bitmap);
						}
					});
				}
			}
		}).start();
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are in milliseconds: a stalled server ends the attempt after 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// decodeStream gives null for bytes it cannot decode, and getPicture then skips the
			// listener.
			if (bitmap == null) {
				Log.d(TAG, "getPicture: not a picture: " + url);
			}
			return bitmap;
		} catch (Exception e) {
			Log.d(TAG, "getPicture failed: " + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
