// Stand-in for the ad SDK's thread helper: a pool of worker threads.
package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
