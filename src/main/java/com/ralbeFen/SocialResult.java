package com.ralbeFen;

/**
 * The result of a social call: a result code and a reason.
 */
public class SocialResult {
	/**
	 * retCode stays 0 and reason stays null until they are set.
	 */
	private int retCode;
	private String reason;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
