/*
 * Looks up resource IDs by name in the calling app's package.
 */
package com.tordetix.sdk.util;

import android.content.Context;

/**
 * 按名称查找应用资源
 */
public final class ResourceHelper {
    private static final ResourceHelper instance = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return instance;
    }

    public int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no drawable with that name exists, so callers must check
        // for 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
