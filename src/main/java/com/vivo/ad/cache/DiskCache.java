/*
 * Keeps a flat directory of cached files capped at a fixed count, tracking the count in an atomic
 * counter and treating file modification times as least-recently-used order. The single instance
 * is created lazily, and construction hands a data clearing task and a recount task to
 * ThreadUtil.execute. recordAccess queues AccessTask, which may queue EvictTask; recounts, access
 * updates and evictions all synchronize on the instance. Cache keys become file names through
 * hashKey, so lookups and touches only test whether that file exists.
 */
package com.vivo.ad.cache;

import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.util.FileNameUtil;
import com.vivo.mobilead.util.FileUtil;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class DiskCache {

    String cacheDir;
    final int maxFileCount;
    /**
     * The count can drift from the directory, since it is lowered per eviction attempt; only
     * CacheCountTask sets it from a listing.
     */
    final AtomicInteger fileCount;
    private static DiskCache instance;

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            // The private constructor makes this the only way in, always with
            // FileUtil.getCacheDir() and a limit of 100.
            instance = new DiskCache(FileUtil.getCacheDir(), 100);
        }
        return instance;
    }

    private DiskCache(String dir, int maxFileCount) {
        this.cacheDir = dir;
        this.maxFileCount = maxFileCount;
        clearOldData();
        FileUtil.prepareDirs();
        fileCount = new AtomicInteger();
        initFileCount();
    }

    private void initFileCount() {
        // Until this task runs, the count stays 0.
        ThreadUtil.execute(new CacheCountTask(this));
    }

    public void recordAccess(final String url) {
        ThreadUtil.execute(new AccessTask(this, url));
    }

    public boolean contains(String key) {
        try {
            // Any exception, such as one from hashKey, is reported as not cached.
            File file = new File(cacheDir, hashKey(key));
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void touchIfExists(String key) {
        try {
            File file = new File(cacheDir, hashKey(key));
            if (file.exists()) {
                updateLastModified(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an existing regular file gets the new time, which is what evictOldest ranks by.
     */
    final void updateLastModified(String url) {
        long now = System.currentTimeMillis();
        VADLog.d("BaseDiskCache", "url: " + url + " ---update File Last Modified time: " + now);
        File file = new File(cacheDir, hashKey(url));
        if (file.isFile() && file.exists()) {
            file.setLastModified(now);
        }
    }

    final void trimCacheAsync() {
        ThreadUtil.execute(new EvictTask(this));
    }

    // Deletes the least recently modified file; the count is lowered in every case.
    final void evictOldest() {
        synchronized (this) {
            try {
                File oldFile = null;

                File[] files = new File(cacheDir).listFiles();
                if (files == null) {
                    return;
                }

                // A linear scan keeps the earliest lastModified; on equal times the first file
                // listed wins.
                long oldest = 0;
                for (File file : files) {
                    if (oldFile == null) {
                        oldest = file.lastModified();
                        oldFile = file;
                    } else {
                        long time = file.lastModified();
                        if (time < oldest) {
                            oldest = time;
                            oldFile = file;
                        }
                    }
                }
                if (oldFile != null) {
                    oldFile.delete();
                    VADLog.e("BaseDiskCache", "try to delete file : " + oldFile.getName() + " is deleted....");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fileCount.addAndGet(-1);
            }
        }
    }

    // Returns true if at least one url of the request is not cached yet.
    public boolean checkAndTouch(AdMaterial request) {
        boolean isCacheMiss = false;
        // A null request or one with no urls counts as fully cached.
        if (request == null || request.getUrls() == null || request.getUrls().size() == 0) {
            return false;
        }

        // Every url is checked, and hits are touched even after a miss is found, so they stay
        // among the newest files.
        for (String url : request.getUrls()) {
            if (contains(url)) {
                touchIfExists(url);
            } else {
                isCacheMiss = true;
            }
        }
        return isCacheMiss;
    }

    public String hashKey(String url) {
        return FileNameUtil.fromUrl(url);
    }

    private void clearOldData() {
        ThreadUtil.execute(new ClearDataTask(this));
    }
}
