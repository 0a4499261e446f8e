package com.torsatro.qcfx.common.channel;

import android.app.Activity;

import java.util.HashMap;

/** 替身：宿主的渠道框架 */
public abstract class Channel {
    public abstract String getSdkPlatform(Activity context);

    public abstract boolean hasExitDialog();

    public abstract void initChannel(String versionName);

    public abstract void init(Activity activity, HashMap<String, Object> map, ChannelCallBackListener listener);

    public abstract void login(Activity activity, HashMap<String, Object> map, ChannelCallBackListener listener);

    public abstract void logout(Activity activity, ChannelCallBackListener listener);

    public abstract void pay(Activity activity, String info, ChannelCallBackListener listener);

    public abstract void reportRoleInfo(Activity activity, String info, ChannelCallBackListener listener);

    public abstract boolean isNeedUploadRealNameInfo();

    public abstract int getSplashDrawableId(int defaultDrawableId);
}
