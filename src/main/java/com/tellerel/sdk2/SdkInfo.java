/*
 * Shared static identity values: KyzhLib.init sets appId, and the tests expect server resolution
 * to fill androidApp.
 */
package com.tellerel.sdk2;

/** SDK 信息 */
public class SdkInfo {
    public static String androidApp;
    public static String author = "tellerel";
    public static String memberId = "1";
    public static String appId;
}
