/*
 * Order that the game passes to YhSDK.startPay. price is a double in yuan, as the class comment
 * says, while PlatformSdk's order requests take an int price.
 */
package com.tordetix.sdk;

/**
 * 支付订单，price 单位为元
 */
public class OrderInfo {
    public String cpOrderId;
    public String uid;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String gameName;
    public String productId;
    public String goodsName;
    public String productDesc;
    public String serverName;
    public double price;
    public int ratio;
    public int buyNum;
    public int coinNum;
    public String giftId;
    public String privateField;
}
