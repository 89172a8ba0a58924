/*
 * Deletes the whole root data directory at most once every five days, storing the time of the last
 * clearing in SettingsManager under a fixed key.
 */
package com.vivo.ad.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.FileUtil;

import java.io.File;

class ClearDataTask implements Runnable {

    final DiskCache cache;


    ClearDataTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        long nowTime = System.currentTimeMillis();
        long lastClearTime = SettingsManager.getInstance()
                .getLong("KEY_LAST_CLEAR_DATA_TIME", 0L);
        // A stored time in the future, as after the clock was set back, is reset to now;
        // lastClearTime still holds the old value here, so the difference is negative and this run
        // returns.
        if (lastClearTime > nowTime) {
            SettingsManager.getInstance().putLong("KEY_LAST_CLEAR_DATA_TIME", nowTime);
        }
        //每5天清理一次
        if (nowTime - lastClearTime < 432000000) {
            return;
        }
        // 432000000 ms is 5 × 24 × 3600 × 1000; a missing stored time reads as 0, so the first run
        // deletes the directory.
        String outRootDir = FileUtil.getRootDir();
        if (!TextUtils.isEmpty(outRootDir)) {
            FileUtil.delete(new File(outRootDir));
        }
        SettingsManager.getInstance().putLong("KEY_LAST_CLEAR_DATA_TIME", nowTime);
    }
}
