/*
 * Outcome callback given to the account adapter; KyzhLib's instance hides the list on error.
 */
package com.tellerel.sdk2.listener;

/** 通知回调 */
public interface NoticeListener {
    void success();

    void error(String msg);
}
