package com.melsavik.ui;

import android.content.res.Resources;

/**
 * Sizes of the rubric grid: a size grown with the user's font scale (so the cells keep their text
 * as the text grows) and dp turned into pixels.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The size times the font scale of the configuration, rounded. */
    public static int toScaledSize(Resources resources, int size) {
        return Math.round(size * resources.getConfiguration().fontScale);
    }

    /** dp in whole pixels, by the screen's density. */
    public static int toPixels(Resources resources, int dp) {
        return ColorUtils.toPixels(resources, dp);
    }
}
