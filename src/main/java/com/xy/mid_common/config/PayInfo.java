/*
 * ChannelPayUtil sends all three fields, and null ones go as empty.
 */
package com.xy.mid_common.config;

public class PayInfo {

    public String sdkUid;
    public String money;
    public String serverId;
}
