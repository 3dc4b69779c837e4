/*
 * Receives the result of an asynchronous font load for a text appearance. A loaded font is
 * combined with the appearance's text style, stored on the appearance and passed to the state
 * holder; a failed load passes the state holder's fallback instead, so the holder receives a
 * typeface either way.
 */
package com.melsavik.ui;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontResultCallback {
    public final StateHolder stateHolder;
    public final ThemeTextAppearance appearance;

    public TypefaceCallback(final ThemeTextAppearance themeTextAppearance, final StateHolder state) {
        this.appearance = themeTextAppearance;
        this.stateHolder = state;
    }

    @Override
    public void onFontRetrieved(final Typeface typeface) {
        final Typeface newFont = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.typeface = newFont;
        this.appearance.fontLoadFailed = true;
        this.stateHolder.onTypefaceResult(newFont);
    }

    @Override
    public void onFontFailed(final int errorCode) {
        this.appearance.fontLoadFailed = true;
        this.stateHolder.onTypefaceResult((Typeface)this.stateHolder.fallback);
    }
}
