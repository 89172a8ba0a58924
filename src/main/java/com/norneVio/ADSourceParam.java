package com.norneVio;

/**
 * The ad source an agent loads: the app id given by the ad platform.
 */
public class ADSourceParam {
	private final String appId;

	/**
	 * The app id is kept as given, with no check, and may be null.
	 */
	public ADSourceParam(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
