/*
 * A two-field holder whose names match a JSON reply carrying app_android and url.
 */
package com.tellerel.sdk2.beans;

/** 作者信息 */
public class Author {
    public String app_android;
    public String url;
}
