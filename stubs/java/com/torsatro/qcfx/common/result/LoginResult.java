package com.torsatro.qcfx.common.result;

/** 替身：宿主的渠道框架 */
public class LoginResult {
    public enum Type { SUCCESS, FAILED }

    public final Type type;
    public final String data;

    public LoginResult(Type type) {
        this(type, "", "", "");
    }

    public LoginResult(Type type, String userId, String token, String data) {
        this.type = type;
        this.data = data;
    }
}
