/*
 * Runs one job on Android's AsyncTask by forwarding each lifecycle stage to a single TaskListener.
 * Preparation, result and cancellation callbacks run on the main thread, and the loading work runs
 * on a background thread. The listener must be set before execute, because every overridden stage
 * calls it without a null check. The what code passed to the listener is always 0.
 */
package com.tellerel.sdk2;

import android.os.AsyncTask;

/** 网络异步任务 */
public class NetTask extends AsyncTask<Object, Object, Object> {
    private TaskListener listener;

    public void setTaskListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onTaskPrepare(0, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The whole varargs array is handed over as one Object, so the listener receives an
        // Object[], which is empty when execute() is called with no arguments.
        return listener.onTaskLoading(0, params);
    }

    @Override
    protected void onPostExecute(Object ret) {
        listener.onTaskResult(0, ret);
    }

    @Override
    protected void onCancelled() {
        listener.onTaskCancelled(0);
    }

    /** 任务各阶段回调 */
    public interface TaskListener {
        default void onTaskCancelled(int what) {
        }

        default void onTaskPrepare(int what, Object ret) {
        }

        default void onTaskProgress(int what, Object... progresses) {
        }

        Object onTaskLoading(int what, Object params);

        void onTaskResult(int what, Object ret);
    }
}
