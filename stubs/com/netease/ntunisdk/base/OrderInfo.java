// Stand-in for NetEase UniSDK's order: what the game asks to buy, and the status the channel sets.
package com.netease.ntunisdk.base;

public class OrderInfo {
    private final String orderId;
    private final String productId;
    private final String productName;
    private final String orderDesc;
    private final float productCurrentPrice;
    private final int productExchangeRatio;
    private final int count;
    private int orderStatus;
    private String orderErrReason;

    public OrderInfo(String orderId, String productId, String productName, String orderDesc,
                     float productCurrentPrice, int productExchangeRatio, int count) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.orderDesc = orderDesc;
        this.productCurrentPrice = productCurrentPrice;
        this.productExchangeRatio = productExchangeRatio;
        this.count = count;
    }

    public String getOrderId() { return orderId; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getOrderDesc() { return orderDesc; }
    public float getProductCurrentPrice() { return productCurrentPrice; }
    public int getProductExchangeRatio() { return productExchangeRatio; }
    public int getCount() { return count; }
    public int getOrderStatus() { return orderStatus; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
    public String getOrderErrReason() { return orderErrReason; }
    public void setOrderErrReason(String orderErrReason) { this.orderErrReason = orderErrReason; }
}
