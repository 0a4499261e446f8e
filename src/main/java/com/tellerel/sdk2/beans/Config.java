/*
 * Read-only envelope of a server reply, holding a code, a message and a data part that has no
 * fields.
 */
package com.tellerel.sdk2.beans;

/** 服务器配置 */
public class Config {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
