package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * Sizes and places of the screens: the screen width, a view's place on the screen (where the
 * popup dialogs open), dimension resources in pixels or in sp for text sizes, and dp to pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The view's top-left corner on the screen, as {x, y}. */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] locationOf(View view) {
        return getLocationOnScreen(view);
    }

    public static int[] getViewLocation(View view) {
        return getLocationOnScreen(view);
    }

    public static int[] getAbsolutePosition(View view) {
        return getLocationOnScreen(view);
    }

    /** True when the view is shown and some part of it is inside the visible screen. */
    public static boolean isOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static boolean isVisibleOnScreen(View view) {
        return isOnScreen(view);
    }

    /** A dimension resource in pixels. */
    public static float getDimension(Resources resources, int id) {
        return resources.getDimension(id);
    }

    public static float dimension(Resources resources, int id) {
        return getDimension(resources, id);
    }

    public static float getFloatDimension(Resources resources, int id) {
        return getDimension(resources, id);
    }

    public static float resolveDimension(Resources resources, int id) {
        return getDimension(resources, id);
    }

    /** A dimension resource in sp, for text sizes set in sp. */
    public static float getScaledDimension(Resources resources, int id) {
        return resources.getDimension(id) / resources.getDisplayMetrics().scaledDensity;
    }

    public static float getDimensionSp(Resources resources, int id) {
        return getScaledDimension(resources, id);
    }

    /** dp in pixels, by the device's density. */
    public static float toPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
