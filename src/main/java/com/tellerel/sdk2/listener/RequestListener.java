/*
 * Typed outcome callback for server requests: parsed data on success, a message on failure.
 */
package com.tellerel.sdk2.listener;

/** 请求回调 */
public interface RequestListener<T> {
    void onSuccess(T data);

    void error(String msg);
}
