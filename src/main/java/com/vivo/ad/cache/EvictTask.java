/*
 * Runnable that evicts the oldest file from the given cache when run.
 */
package com.vivo.ad.cache;

class EvictTask implements Runnable {

    final DiskCache cache;

    EvictTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.evictOldest();
    }
}
