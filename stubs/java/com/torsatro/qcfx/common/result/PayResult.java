package com.torsatro.qcfx.common.result;

/** 替身：宿主的渠道框架 */
public class PayResult {
    public enum Type { SUCCESS, FAILED }

    public final Type type;

    public PayResult(Type type) {
        this.type = type;
    }
}
