// Stand-in for the Facebook Bidding Kit (its background executor).
package com.facebook.tapjoy.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static Executor backgroundExecutor = Executors.newCachedThreadPool();
}
