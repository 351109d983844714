// Stand-in for quick-cocos2d-x's PSNative helper: init keeps the context.
package org.cocos2dx.utils;

import android.content.Context;

public class PSNative {
    static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
