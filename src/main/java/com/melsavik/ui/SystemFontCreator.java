/*
 * Builds a platform Font from a systemfont URI whose authority names the family. It returns null
 * whenever the family is missing, resolves to the default typeface, cannot be turned into a Font,
 * or fails to take the requested variation settings.
 */
package com.melsavik.ui;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontCreator extends ChipCreator {
    @Override
    public final Font createFont(FontEntry request) {
        final Uri uri = request.uri;
        // Any other scheme gives a null name, so only systemfont URIs are handled.
        final String name = Objects.equals(uri.getScheme(), "systemfont")
                ? uri.getAuthority() : null;
        if (name != null) {
            final Typeface typeface = Typeface.create(name, Typeface.NORMAL);
            final Typeface systemDefaultTypeface = Typeface.create(
                    Typeface.DEFAULT, Typeface.NORMAL);
            // Typeface.create falls back to the default for unknown names, so a result equal to
            // the default is treated as not found.
            final Typeface systemTypeface = typeface != null
                    && !typeface.equals(systemDefaultTypeface) ? typeface : null;
            if (systemTypeface != null) {
                final Font baseFont = SystemFontHelper.toFont(
                        systemTypeface);
                if (baseFont != null) {
                    // With no variation settings the base font is returned unchanged. Otherwise a
                    // copy is built with the settings applied.
                    if (TextUtils.isEmpty(request.variationSettings)) {
                        return baseFont;
                    }
                    try {
                        return new Font.Builder(baseFont).setFontVariationSettings(
                                request.variationSettings).build();
                    } catch (IOException e) {
                        // A failed build is logged and returns null instead of throwing.
                        Log.e("TypefaceCompatApi31Impl",
                                "Failed to clone Font instance. Fall back to provider font.");
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
