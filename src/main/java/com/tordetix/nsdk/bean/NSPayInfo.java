/*
 * Order data given to BaseNSdk.pay, which passes it unchanged to the channel's startPay. The class
 * comment gives price in fen, while OrderInfo's comment gives yuan.
 */
package com.tordetix.nsdk.bean;

/**
 * 支付信息，price 单位为分
 */
public class NSPayInfo {
    public String gameName;
    public String productId;
    public String productName;
    public String productDesc;
    public int price;
    public int ratio;
    public int buyNum;
    public int coinNum;
    public String serverName;
    public String uid;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int serverId;
    public String privateField;
}
