/*
 * On Android M and later, checks five permissions and asks for all the missing ones in a single
 * request with code 100. A static flag limits this to one pass per process; below M nothing
 * happens and the flag stays false. The result goes to the activity's onRequestPermissionsResult,
 * which this class does not handle.
 */
package com.norneVio.VivoUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
	// 是否获取权限过
	private static boolean permissionFlag = false;
	/**
	 * Static and never cleared here; entries from one pass stay in it for the life of the process.
	 */
	private static List<String> mNeedRequestPMSList = new ArrayList<String>();

	/**
	 * @Description: 权限检查及申请
	 * @param activity
	 */
	public static void checkAndRequestPermissions(Activity activity) {

		// 权限
		try {
			// The flag is set only inside the M branch, so on older releases every call re-enters
			// and does nothing.
			if (!permissionFlag) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					// READ_PHONE_STATE
					if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
						mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
					}

					// WRITE_EXTERNAL_STORAGE
					if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}

					// ACCESS_WIFI_STATE
					if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
						mNeedRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE);
					}

					// ACCESS_NETWORK_STATE
					if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
						mNeedRequestPMSList.add(Manifest.permission.ACCESS_NETWORK_STATE);
					}
					if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
					}
					if (mNeedRequestPMSList.size() > 0) {
						String[] requestPermissions = new String[mNeedRequestPMSList.size()];
						mNeedRequestPMSList.toArray(requestPermissions);
						ActivityCompat.requestPermissions(activity, requestPermissions, 100);
					}
					// Set whether or not anything was requested and whatever the user answers, so
					// later calls never ask again.
					permissionFlag = true;
				}
			}
		} catch (Exception e) {
			// If an exception hits before the flag is set, the flag stays false and the list keeps
			// its entries, so a later call can append the same permissions again.
			e.printStackTrace();
		}
	}
}
