/*
 * One background pool that the SDK's network and report tasks share.
 */
package com.beldaza.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still share
     * one pool.
     */
    private static ThreadPoolUtils instance;

    /**
     * A cached pool starts a new thread whenever none is idle, so tasks do not queue behind each
     * other and the thread count has no bound.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        pool.execute(task);
    }
}
