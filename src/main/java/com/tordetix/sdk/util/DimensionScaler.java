/*
 * Scales sizes from the design dimensions to the screen size in GlobalConfig.screen.
 */
package com.tordetix.sdk.util;

import com.tordetix.sdk.GlobalConfig;

/**
 * 按屏幕尺寸缩放设计稿尺寸（设计稿 1920x1080）
 */
public final class DimensionScaler {
    private static final DimensionScaler instance = new DimensionScaler();

    public static DimensionScaler getInstance() {
        return instance;
    }

    /**
     * @param byWidth true 按屏幕宽度缩放，false 按屏幕高度缩放；尺寸未知时不缩放
     */
    public float scale(float size, boolean byWidth) {
        int actual = byWidth ? GlobalConfig.screen.width : GlobalConfig.screen.height;
        // With byWidth false on a 720-pixel-tall screen, 30 becomes 30 × 720 / 1080 = 20; a zero
        // or negative dimension returns the size unchanged.
        return actual <= 0 ? size : size * actual / (byWidth ? 1920f : 1080f);
    }
}
