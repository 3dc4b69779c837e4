package com.melsavik.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Colours written as hex text, grid positions and sizes kept in dp turned into pixels, and the
 * small thumbnails of the file lists.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** A colour written "RRGGBB" or "AARRGGBB", with or without a leading '#'. */
    public static int parseColor(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    public static int fromHex(String hex) {
        return parseColor(hex);
    }

    /** dp in whole pixels, by the screen's density. */
    public static int dpToPx(Resources resources, double dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics()));
    }

    public static int toPixels(Resources resources, double dp) {
        return dpToPx(resources, dp);
    }

    /**
     * The bitmap made smaller so that its longer side is at most size pixels, keeping its
     * proportions; a bitmap that fits already is returned as it is.
     */
    /**
     * A copy of the bitmap tinted with the colour: each pixel multiplied by it, so the picture's
     * light and shade stay (the student report's photos).
     */
    public static Bitmap applyTint(Bitmap bitmap, int color) {
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(tinted);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= size && height <= size) {
            return bitmap;
        }
        float ratio = Math.min((float) size / width, (float) size / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
    }

    /**
     * The guids of the students the random picker already chose for a group (the "random without
     * repetition" setting), kept in the app's preferences under the group's guid; empty at first.
     */
    public static java.util.Set<String> loadPickedGuids(android.content.Context context, String groupGuid) {
        return new java.util.HashSet<>(context.getSharedPreferences(PICKED_GUIDS_PREFS, android.content.Context.MODE_PRIVATE)
                .getStringSet(groupGuid, new java.util.HashSet<String>()));
    }

    public static void savePickedGuids(android.content.Context context, java.util.Set<String> guids, String groupGuid) {
        context.getSharedPreferences(PICKED_GUIDS_PREFS, android.content.Context.MODE_PRIVATE).edit()
                .putStringSet(groupGuid, new java.util.HashSet<>(guids)).apply();
    }

    private static final String PICKED_GUIDS_PREFS = "random_student_picked";

    /**
     * The student's photo as the student rows show it: the middle square of the bitmap cut round (the corners
     * transparent), so it fits the round placeholder it replaces.
     */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(round);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return round;
    }
}
