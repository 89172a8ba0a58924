package com.norneVio;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ad request of the game: an id, the ad position code and extra values such as "width",
 * "height", "x" and "y". It travels in an Intent to the splash activities, so it is Serializable;
 * a copy read back in this process resolves to the game's live ADParam with the same id.
 */
public class ADParam implements Serializable {
	private static final String TAG = "ADParam";

	public static final int ADItemStaus_Init = 0;
	public static final int ADItemStaus_LoadSuccess = 1;
	public static final int ADItemStaus_LoadFail = 2;
	public static final int ADItemStaus_Opened = 3;
	public static final int ADItemStaus_OpenFail = 4;
	public static final int ADItemStaus_Closed = 5;

	/**
	 * Every constructed ADParam is kept here by id. A later one with the same id replaces the
	 * earlier one, and entries are never removed.
	 */
	private static final ConcurrentHashMap<Integer, ADParam> LIVE = new ConcurrentHashMap<>();

	private final int id;
	private final String code;
	private final HashMap<String, String> values;
	private int status = ADItemStaus_Init;
	private boolean clicked = false;

	public ADParam(int id, String code, HashMap<String, String> values) {
		this.id = id;
		this.code = code;
		this.values = values != null ? values : new HashMap<String, String>();
		// Registered in the constructor, so every param the game creates can be found again by
		// readResolve.
		LIVE.put(id, this);
	}

	/**
	 * Java serialization calls this after reading a copy back. Returning the live object lets
	 * status changes made in a splash activity reach the game's own param. With no live entry for
	 * the id, the copy itself is used.
	 */
	private Object readResolve() {
		ADParam live = LIVE.get(id);
		return live != null ? live : this;
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The value under key, or an empty string when the key is absent.
	 */
	public String getValue(String key) {
		String value = values.get(key);
		return value != null ? value : "";
	}

	public int getStatus() {
		return status;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setStatusLoadSuccess() {
		setStatus(ADItemStaus_LoadSuccess, "load success");
	}

	public void setStatusLoadFail() {
		setStatus(ADItemStaus_LoadFail, "load fail");
	}

	public void setStatusOpened() {
		setStatus(ADItemStaus_Opened, "opened");
	}

	public void setStatusClosed() {
		setStatus(ADItemStaus_Closed, "closed");
	}

	/**
	 * This sets the same status as setStatusOpened; only the log text differs.
	 */
	public void openSuccess() {
		setStatus(ADItemStaus_Opened, "open success");
	}

	public void openFail() {
		setStatus(ADItemStaus_OpenFail, "open fail");
	}

	/**
	 * A click leaves the status unchanged, so a clicked ad still reports Opened.
	 */
	public void onClicked() {
		clicked = true;
		Log.i(TAG, "id=" + id + " code=" + code + " clicked");
	}

	private void setStatus(int status, String what) {
		this.status = status;
		Log.i(TAG, "id=" + id + " code=" + code + " " + what);
	}
}
