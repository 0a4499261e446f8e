/*
 * Single boolean outcome callback; init uses it for server resolution.
 */
package com.tellerel.sdk2.listener;

/** 结果回调 */
public interface BooleanListener {
    void result(boolean result);
}
