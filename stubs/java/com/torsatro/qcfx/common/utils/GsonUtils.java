package com.torsatro.qcfx.common.utils;

import com.google.gson.Gson;

/** 替身：宿主的渠道框架 */
public class GsonUtils {
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
