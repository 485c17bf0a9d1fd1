/*
 * Picks a font scale from the screen size and applies it to a context. resolveStudentFontScale
 * maps the smallest width and the height in dp to 0.9, 0.75 or 0.6. wrap returns a context whose
 * configuration carries the scale it is given.
 */
package com.brararel.base;

import android.content.Context;
import android.content.res.Configuration;

import com.solvadex.base.log.LogUtil;

final class ActivityFontScaleHelper {
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;
    private static final float DEFAULT_FONT_SCALE = 0.9f;
    private static final float MEDIUM_PHONE_FONT_SCALE = 0.75f;
    private static final float COMPACT_PHONE_FONT_SCALE = 0.6f;
    private static final int COMPACT_HEIGHT_DP = 480;
    private static final int MEDIUM_HEIGHT_DP = 900;

    private ActivityFontScaleHelper() {
    }

    static Context wrap(Context baseContext, float fontScale) {
        Configuration configuration = baseContext.getResources().getConfiguration();
        // When the scale already matches, the base context is returned as is and no configuration
        // context is built.
        if (Float.compare(configuration.fontScale, fontScale) == 0) {
            return baseContext;
        }
        // The configuration is copied so the base context's own configuration object is left
        // unchanged.
        Configuration targetConfiguration = new Configuration(configuration);
        targetConfiguration.fontScale = fontScale;
        return baseContext.createConfigurationContext(targetConfiguration);
    }

    static float resolveStudentFontScale(Configuration configuration) {
        int smallestWidthDp = resolveSmallestWidthDp(configuration);
        int heightDp = configuration.screenHeightDp;
        float fontScale = resolveStudentFontScale(smallestWidthDp, heightDp);
        LogUtil.d("fontScaleHelper: widthDp=" + smallestWidthDp + ",heightDp=" + heightDp + ", scale="
                + fontScale);
        return fontScale;
    }

    /**
     * Falls back to the shorter screen side when smallestScreenWidthDp is unset, and to 0 when
     * both sides are unknown, which counts as below tablet width.
     */
    private static int resolveSmallestWidthDp(Configuration configuration) {
        if (configuration.smallestScreenWidthDp > 0) {
            return configuration.smallestScreenWidthDp;
        }
        if (configuration.screenWidthDp > 0 && configuration.screenHeightDp > 0) {
            return Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        }
        return 0;
    }

    static float resolveStudentFontScale(int smallestWidthDp, int heightDp) {
        // For example, width 360 with height 700 gives 0.75 and with height 400 gives 0.6, while
        // width 600, an unknown height or a height of 900 or more gives 0.9.
        if (smallestWidthDp >= TABLET_SMALLEST_WIDTH_DP) {
            return DEFAULT_FONT_SCALE;
        }
        if (heightDp <= 0) {
            return DEFAULT_FONT_SCALE;
        }
        if (heightDp < COMPACT_HEIGHT_DP) {
            return COMPACT_PHONE_FONT_SCALE;
        }
        if (heightDp < MEDIUM_HEIGHT_DP) {
            return MEDIUM_PHONE_FONT_SCALE;
        }
        return DEFAULT_FONT_SCALE;
    }

}
