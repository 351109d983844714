// Stand-in for QuickSDK's order.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID, goodsName, goodsID, extrasParams;
    private int count;
    private double amount;

    public void setCpOrderID(String v) { cpOrderID = v; }
    public String getCpOrderID() { return cpOrderID; }
    public void setGoodsName(String v) { goodsName = v; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsID(String v) { goodsID = v; }
    public String getGoodsID() { return goodsID; }
    public void setExtrasParams(String v) { extrasParams = v; }
    public void setCount(int v) { count = v; }
    public int getCount() { return count; }
    public void setAmount(double v) { amount = v; }
    public double getAmount() { return amount; }
}
