/*
 * Login outcome callback: success receives the token and then the uid, while error receives a
 * message.
 */
package com.tellerel.sdk2.listener;

/** 登录回调 */
public interface AccountListener {
    void success(String token, String uid);

    void error(String msg);
}
