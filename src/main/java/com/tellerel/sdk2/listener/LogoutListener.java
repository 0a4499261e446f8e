/*
 * Outcome callback for logOut, which KyzhLib also uses for account-switch notices.
 */
package com.tellerel.sdk2.listener;

/** 注销回调 */
public interface LogoutListener {
    void success();

    void error(String msg);
}
