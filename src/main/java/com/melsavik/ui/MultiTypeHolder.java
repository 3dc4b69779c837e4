/*
 * Bundles three objects under a byte tag that tells callers what role the objects play. The
 * constructors differ only in which argument lands in which field.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.widget.TypefaceTextView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// Holds up to three values whose meaning depends on the role selected by "type".
public final class MultiTypeHolder implements PlanningListCallback {
    /**
     * Picks which role the three fields play. The views constructor sets 6; the other two take the
     * type from the caller.
     */
    public byte type;
    /**
     * primary and secondary are fixed once built; only tertiary and type can change afterwards.
     */
    public final Object primary;
    public final Object secondary;
    public Object tertiary;

    /**
     * The arguments are not stored in their listed order: the first argument becomes tertiary.
     */
    public MultiTypeHolder(Object third, Object first, Object second, byte type) {
        this.type = type;
        tertiary = third;
        primary = first;
        secondary = second;
    }

    /**
     * Stores the arguments in listed order. The boolean keeps this signature distinct from the one
     * above, which has the same leading parameter types.
     */
    public MultiTypeHolder(Object first, Object second, Object third, byte type, boolean inOrder) {
        this.type = type;
        primary = first;
        secondary = second;
        tertiary = third;
    }

    public MultiTypeHolder(ImageView view, ImageView icon, RelativeLayout layout, TypefaceTextView label) {
        type = 6;
        this.primary = icon;
        this.secondary = layout;
        this.tertiary = label;
    }
}
