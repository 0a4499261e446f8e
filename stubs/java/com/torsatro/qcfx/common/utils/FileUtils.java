package com.torsatro.qcfx.common.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** 替身：宿主的渠道框架 */
public class FileUtils {
    public static JSONObject readAssetAsJson(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
