/*
 * Looks up resource ids by name and type in the package of KyzhLib's stored activity, so it works
 * only after init.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;

import com.tellerel.sdk2.init.KyzhLib;

/** 按名称查找应用资源 */
public class CPResourceUtil {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        Context context = KyzhLib.getContext();
        // getIdentifier returns 0 when no resource has this name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
