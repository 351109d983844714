// Stand-in for quick-cocos2d-x's PSNetwork helper: init keeps the context.
package org.cocos2dx.utils;

import android.content.Context;

public class PSNetwork {
    static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
