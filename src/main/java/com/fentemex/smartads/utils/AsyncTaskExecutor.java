/*
 * Static helper for AsyncTask; its type parameters pass through, so any task can be given.
 */
package com.fentemex.smartads.utils;

import android.os.AsyncTask;

public class AsyncTaskExecutor {
    /**
     * Runs the task on the thread pool executor, beside other tasks rather than after them.
     */
    public static <P, G, R> void executeConcurrently(AsyncTask<P, G, R> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
