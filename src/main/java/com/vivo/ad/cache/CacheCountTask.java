/*
 * Recounts the cache directory's entries under the cache lock, then evicts the oldest file until
 * the count is at most the limit; any failure is only logged.
 */
package com.vivo.ad.cache;

import com.vivo.mobilead.util.VADLog;

import java.io.File;

class CacheCountTask implements Runnable {

    final DiskCache cache;

    CacheCountTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized (cache) {
            try {
                File[] files = new File(cache.cacheDir).listFiles();
                // If the listing fails, listFiles returns null and the previous count is kept.
                if (files != null) {
                    cache.fileCount.set(files.length);
                }
                // Each evictOldest call lowers the count by one even when nothing is deleted, so
                // the loop ends; for example 103 files with a limit of 100 means three calls.
                while (cache.fileCount.get() > cache.maxFileCount) {
                    VADLog.d("BaseDiskCache", "before delete, current file num: " + cache.fileCount.get());
                    cache.evictOldest();
                }
                VADLog.i("BaseDiskCache", "cachedFiles" + cache.fileCount.get());

            } catch (Exception e) {
                e.printStackTrace();
                VADLog.d("BaseDiskCache", "calculateCacheNumAndFillUsageMap failed, e: " + e);
            }
        }
    }
}
