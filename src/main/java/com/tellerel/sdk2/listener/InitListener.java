/*
 * Init outcome callback; unlike the other listeners, its error carries no message.
 */
package com.tellerel.sdk2.listener;

/** 初始化回调 */
public interface InitListener {
    void success();

    void error();
}
