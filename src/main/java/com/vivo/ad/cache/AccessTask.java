/*
 * Counts one more cached file under the cache lock, queuing an eviction once the count has reached
 * its limit, then refreshes that url's file time.
 */
package com.vivo.ad.cache;

class AccessTask implements Runnable {

    final DiskCache cache;

    final String url;

    AccessTask(DiskCache cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    @Override
    public void run() {
        synchronized (cache) {
            if (cache.fileCount.get() >= cache.maxFileCount) {
                cache.trimCacheAsync();
            }

            cache.fileCount.addAndGet(1);
            cache.updateLastModified(url);
        }
    }
}
