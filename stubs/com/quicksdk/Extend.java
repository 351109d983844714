// Stand-in for QuickSDK's Extend: the channel type, and channel functions, none supported unless a
// test's own call to support says so. Function 107 switches the account to a newly issued user.
package com.quicksdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Extend {
    private static final Extend instance = new Extend();
    private final Set<Integer> supported = new HashSet<Integer>();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 1;
    }

    public void support(int functionId, boolean on) {
        if (on) {
            supported.add(functionId);
        } else {
            supported.remove(functionId);
        }
    }

    public boolean isFunctionSupported(int functionId) {
        return supported.contains(functionId);
    }

    public void callFunction(Activity activity, int functionId) {
        if (functionId == 107 && isFunctionSupported(107)) {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(User.getInstance().issue());
        }
    }
}
