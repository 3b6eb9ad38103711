/*
 * Handles tasks the executor refuses, by logging the event and the current queue size. The task is
 * not run and no exception is thrown.
 */
package app.camera.net;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class PoolRejectionHandler implements RejectedExecutionHandler {

    public final ExecutePool owningPool;

    public PoolRejectionHandler(ExecutePool executePool) {
        this.owningPool = executePool;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.e("ExecutePool", "rejectedExecution");
        Log.e("ExecutePool", owningPool.workQueue.size() + "");
    }
}
