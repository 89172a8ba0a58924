/*
 * Receives the SocialResult of a social call through its one method.
 */
package com.ralbeFen;

public interface SocialResultCallback {
	void onResult(SocialResult result);
}
