package com.norneVio;

import android.util.Log;

/**
 * Ad statistics: type 0 load, 1 show, 2 click; result 1 success, 0 fail. With no statistics
 * server each event is logged as one line.
 */
public class ADManager {
	private static final String TAG = "ADManager";
	private static ADManager instance;

	public static synchronized ADManager getInstance() {
		if (instance == null) {
			instance = new ADManager();
		}
		return instance;
	}

	/**
	 * A null param is logged as code=null. The tests match this exact line under the ADManager
	 * tag, so keep its format unchanged.
	 */
	public void onADTJ(ADParam param, int type, int result) {
		String code = param != null ? param.getCode() : null;
		Log.i(TAG, "onADTJ code=" + code + " type=" + type + " result=" + result);
	}
}
