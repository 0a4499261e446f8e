/*
 * Holds the shared base address that KyzhLib.post passes to NetUtils.request.
 */
package com.tellerel.sdk2;

/** 接口地址 */
public class ApiConfig {
    public static String baseUrl;
}
