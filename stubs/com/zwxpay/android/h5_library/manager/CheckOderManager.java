// Stand-in for the Zwxpay H5 pay library's order query (billing, not rebuilt): every query answers
// the trade state "NOTPAY" unless a test's own call to setTradeState sets another one.
package com.zwxpay.android.h5_library.manager;

import android.content.Context;

public class CheckOderManager {
    private static final CheckOderManager instance = new CheckOderManager();
    private String tradeState = "NOTPAY";

    public interface QueryPayListener {
        void getPayState(String trade_state);
    }

    public static CheckOderManager getInstance() {
        return instance;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public void checkOrder(Context context, String orderNo, QueryPayListener listener) {
        listener.getPayState(tradeState);
    }
}
