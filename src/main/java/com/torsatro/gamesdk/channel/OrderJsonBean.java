/*
 * Read-only order fields whose names match the keys of the pay info JSON, such as cpOrderId and
 * amount in the tests. Nothing here sets them, so they stay null unless Gson fills them by
 * reflection.
 */
package com.torsatro.gamesdk.channel;

/** 订单信息 */
public class OrderJsonBean {
    private String cpOrderId;
    private String serverId;
    private String amount;
    private String charid;
    private String extinfo;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharid() {
        return charid;
    }

    public String getExtinfo() {
        return extinfo;
    }
}
