/*
 * Sets where the SDK's API calls go and loads the remote config from there. resolveServer fills
 * SdkInfo.androidApp and ApiConfig.baseUrl, from fixed values when useLocal is set or otherwise
 * from a lookup request. fetchConfig then posts to ApiConfig.baseUrl, so it depends on
 * resolveServer having set it first. Both requests run through NetTask: onTaskLoading builds and
 * sends the post and returns the raw JSON, which onTaskResult parses with Gson and hands to the
 * caller's listener.
 */
package com.tellerel.sdk2;

import com.google.gson.Gson;
import com.tellerel.sdk2.beans.Author;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.HashMap;

/**
 * 服务器配置初始化
 */
public class ServerConfig {

    /**
     * 为 true 时使用固定的接口地址，否则从线上获取。
     */
    public static boolean useLocal = true;

    /**
     * 根据标记确定接口地址，必要时从服务器获取
     */
    public static void resolveServer(BooleanListener listener) {
        // With useLocal set, no request is made and the listener gets true before resolveServer
        // returns.
        if (useLocal) {
            SdkInfo.androidApp = "com.example.app";
            ApiConfig.baseUrl = "https://api.sdk-host.example";
            listener.result(true);
        } else {
            NetTask getUrl = new NetTask();
            getUrl.setTaskListener(new NetTask.TaskListener() {
                @Override
                public void onTaskCancelled(int what) {
                    // A cancelled lookup is reported as failure and leaves the current address
                    // unchanged.
                    listener.result(false);
                }

                @Override
                public void onTaskPrepare(int what, Object ret) {
                    LogU.getInstance("NET").e("onTaskPrepare:getUrl " + ret);
                }

                @Override
                public void onTaskProgress(int what, Object... progresses) {
                    LogU.getInstance("NET").e("onTaskProgress:getUrl " + progresses);
                }

                @Override
                public Object onTaskLoading(int what, Object params) {
                    String json = "";
                    try {
                        HashMap<String, Object> postParams = new HashMap<>();
                        postParams.put("author", SdkInfo.author);
                        postParams.put("member_id", SdkInfo.memberId);
                        // Any request error is swallowed here and an empty string is returned
                        // instead. Gson turns that into no object, the field access in
                        // onTaskResult throws, and the listener gets false.
                        json = NetUtils.request("https://db.sdk-host.example/api/login.php", postParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return json;
                }

                @Override
                public void onTaskResult(int what, Object ret) {
                    try {
                        // The two fields are only assigned once parsing yields an object; a failed
                        // parse goes straight to the catch and reports false with both left as
                        // they were.
                        Author author = new Gson().fromJson(ret.toString(), Author.class);
                        SdkInfo.androidApp = author.app_android;
                        ApiConfig.baseUrl = author.url;
                        listener.result(true);
                    } catch (Exception e) {
                        listener.result(false);
                    }
                }
            });
            getUrl.execute();
        }
    }

    /**
     * 从服务器获取配置
     */
    public static void fetchConfig(RequestListener<Config.Data> listener) {
        NetTask getConfig = new NetTask();
        getConfig.setTaskListener(new NetTask.TaskListener() {
            @Override
            public void onTaskCancelled(int what) {

            }

            @Override
            public void onTaskPrepare(int what, Object ret) {
                LogU.getInstance("NET").e("onTaskPrepare:GetConfig " + ret);
            }

            @Override
            public void onTaskProgress(int what, Object... progress) {
                LogU.getInstance("NET").e("onTaskProgress: " + progress);
            }

            @Override
            public Object onTaskLoading(int what, Object params) {
                String json = "";
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ct", "sdk2023");
                    map.put("ac", "config");
                    map.put("member_id", SdkInfo.memberId);
                    map.put("appid", SdkInfo.appId);
                    // The post goes to whatever ApiConfig.baseUrl holds at this moment, so
                    // resolveServer must have completed successfully beforehand.
                    json = NetUtils.request(ApiConfig.baseUrl, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return json;
            }

            @Override
            public void onTaskResult(int what, Object ret) {
                LogU.getInstance("NET").e("onTaskResult:GetConfig " + ret);
                try {
                    Config result = new Gson().fromJson(ret.toString(), Config.class);
                    // Only code 1 counts as success. Any other code sends the server's message to
                    // error, and a parse failure, including the empty string returned after a
                    // request error, sends a message starting with "get config error".
                    if (result.getCode() == 1) {
                        listener.onSuccess(result.getData());
                    } else {
                        listener.error(result.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("get config error" + e.getMessage());
                }
            }
        });
        getConfig.execute();
    }
}
