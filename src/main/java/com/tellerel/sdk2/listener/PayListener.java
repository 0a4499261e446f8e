/*
 * Payment outcome callback; success carries the server's reply message.
 */
package com.tellerel.sdk2.listener;

/** 支付回调 */
public interface PayListener {
    void success(String msg);

    void error(String msg);
}
