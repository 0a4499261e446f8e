/*
 * No-data outcome callback, used for role reports and the notice sent after logout.
 */
package com.tellerel.sdk2.listener;

/** 无参结果回调 */
public interface GuestLoginListener {
    void success();

    void error(String msg);
}
