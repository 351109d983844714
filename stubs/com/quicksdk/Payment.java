// Stand-in for QuickSDK's Payment (billing, not rebuilt): an order is unpaid (onFailed) unless a
// test's own call to setPaid says otherwise. The last order is kept in lastOrder / lastRole.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid;
    private int orders;
    public OrderInfo lastOrder;
    public GameRoleInfo lastRole;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        lastRole = role;
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess("Q" + ++orders, order.getCpOrderID(), "");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }
}
