/*
 * Runs background work on one shared thread, so submitted tasks execute one at a time in
 * submission order.
 */
package com.minovex.adsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread, so the statistics file reads and writes run one after another.
 */
class ExecutorUtils {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void runExecutorService(Runnable runnable) {
        executor.execute(runnable);
    }
}
