package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

/** 替身：宿主的渠道框架 */
public interface ChannelCallBackListener {
    void onInitResult(boolean success);

    void onLoginResult(LoginResult result);

    void onLogout();

    void onPayResult(PayResult result);

    void onReportRoleResult(boolean success);
}
