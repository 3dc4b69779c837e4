/*
 * Builds a ColorStateList from a selector XML resource: inflate skips to the root tag, then
 * createFromXmlInner reads each direct item child in document order and resolves its color, alpha
 * multiplier, optional L* tone and state spec. A color that points at another selector file is
 * inflated by recursion. Items go into two parallel arrays grown by the inflate overloads and
 * trimmed to the final count. The thread-local TypedValue serves every resolution on one thread,
 * recursive ones included.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.melsavik.additio.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {

    /**
     * Reused per thread so each item's r.getValue call fills an existing TypedValue; ThreadLocal
     * keeps separate threads from sharing one.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList inflate(Resources resources,
                                         XmlResourceParser parser,
                                         Resources.Theme theme)
            throws IOException, XmlPullParserException {

        AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return createFromXmlInner(resources, parser, attrs, theme);
    }

    /**
     * Expects the parser on the root start tag; any root other than selector is rejected with the
     * parser's position in the message.
     */
    public static ColorStateList createFromXmlInner(
            Resources r,
            XmlPullParser parser,
            AttributeSet attrs,
            Resources.Theme theme)
            throws IOException, XmlPullParserException {

        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        // Only tags exactly one level below the root count as items; with the root at depth 1,
        // items sit at depth 2.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;
        final int defaultColor = Color.MAGENTA;

        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;


        // Ends at the end of the document or at an end tag shallower than innerDepth, which is the
        // selector's own closing tag.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            // Deeper tags, such as children of an item, and sibling tags not named item are
            // ignored.
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }

            int color = defaultColor;
            float alphaMod = 1.0f;
            float lStar = -1.0f;

            TypedArray a;
            if (theme == null) {
                a = r.obtainAttributes(attrs, StyleableIds.attrsTheme);
            } else {
                a = theme.obtainStyledAttributes(attrs, StyleableIds.attrsTheme, 0, 0);
            }

            // Index 0 is the color slot read by getColor; -1 signals a literal color or no color
            // attribute, which goes straight to getColor with magenta as default.
            int baseColor = a.getResourceId(0, -1);
            if (baseColor != -1) {
                TypedValue value = null;
                value = typedValueCache.get();
                if (value == null) {
                    value = new TypedValue();
                    typedValueCache.set(value);
                }

                r.getValue(baseColor, value, true);
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    // Assume it's a color.
                    color = a.getColor(0, Color.MAGENTA);
                } else {
                    try {
                        // A non-color resource is inflated as its own selector with the same theme
                        // and reduced to its default color; any failure falls back to reading
                        // index 0 as a color.
                        color = inflate(r, r.getXml(baseColor), theme).getDefaultColor();
                    } catch (Exception e) {
                        color = a.getColor(0, Color.MAGENTA);
                    }
                }
            } else {
                color = a.getColor(0, defaultColor);
            }

            // Index 1 wins over index 3 for the alpha multiplier; with neither set it stays 1.0.
            if (a.hasValue(1)) {
                alphaMod = a.getFloat(1, 1.0f);
            } else if (a.hasValue(3)) {
                alphaMod = a.getFloat(3, 1.0f);
            }

            // Index 2 is read only on API 31 (S) and above when present; otherwise index 4 is
            // used, defaulting to -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && a.hasValue(2)) {
                lStar = a.getFloat(2, -1.0f);
            } else {
                lStar = a.getFloat(4, -1.0f);
            }

            a.recycle();

            // Parse out the state specs for this item.
            int j = 0;
            final int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                if (stateResId == android.R.attr.color) {
                    // The color itself is not a state.
                    continue;
                } else if (stateResId == android.R.attr.alpha || stateResId == R.attr.alpha || stateResId == R.attr.lStar) {
                    // Neither are the alpha and lStar attributes.
                    continue;
                } else if (!attrs.getAttributeBooleanValue(i, false)) {
                    // Negating a state spec state (e.g. "!pressed") is achieved
                    // by using the attribute's negative resource ID as the ID in
                    // the state spec array. This allows us to encode negated and
                    // non-negated spec states in the same array, but it means that
                    // "0" is a valid state specification ID.
                    stateSpec[j++] = -stateResId;
                } else {
                    stateSpec[j++] = stateResId;
                }
            }

            // Example: attributes color, state_pressed="true" and state_enabled="false" give
            // [pressed id, -enabled id], length 2; an item with only a color gets an empty spec,
            // which matches any state.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            final boolean hasLstar = lStar >= 0.0f && lStar <= 100.0f;


            // Apply alpha modulation and the requested L* tone.
            if (alphaMod != 1.0f || hasLstar) {
                int alpha = Color.alpha(color);
                if (alphaMod != 1.0f) {
                    // Rounds to nearest: alpha 255 with multiplier 0.5 gives 127.5 + 0.5 = 128,
                    // then passes through CloseQuietly.clamp with bounds 0 and 255.
                    alpha = CloseQuietly.clamp(
                            (int) (alpha * alphaMod + 0.5F), 0, 255);
                }

                // The label lets a first-pass hit at full chroma jump past the rest of the search
                // straight to the alpha merge.
                search:
                if (hasLstar) {
                    Cam16Color cam16Color = Cam16Color.fromArgb(color);
                    final float hue = cam16Color.hue;
                    final float chroma = cam16Color.chroma;
                    final ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
                    // Very low chroma, or an L* rounding to 0 or 100, skips the search and takes
                    // LocaleHelper.argbFromLstar directly.
                    if (chroma < 1.0 || Math.round(lStar) <= 0.0 || Math.round(lStar) >= 100.0) {
                        color = LocaleHelper.argbFromLstar(lStar);
                    } else {
                        // Search the hue+chroma plane for the desired L*
                        Cam16Color answer = null;
                        // The outer loop bisects chroma between 0 and the original chroma until
                        // the bounds are within 0.4: the first pass tries full chroma, then each
                        // pass lowers chromaHigh when no candidate reaches the target L*, or
                        // raises chromaLow and keeps the candidate in answer when one does.
                        float chromaHigh = chroma;
                        float chromaLow = 0.0F;
                        float chromaMid = chroma;
                        boolean firstPass = true;
                        float searchHue = hue < 0.0F ? 0.0F : Math.min(360.0F, hue);

                        while (Math.abs(chromaLow - chromaHigh) >= 0.4F) {
                            float leastDeltaL = 1000.0F;
                            float upperLim = 100.0F;
                            float lowerLim = 0.0F;
                            float leastDE = 1000.0F;
                            Cam16Color potential = null;

                            // The inner loop bisects J over 0..100 until the interval is at most
                            // 0.01, which takes 14 halvings (100 / 2^14 ≈ 0.006).
                            while (Math.abs(lowerLim - upperLim) > 0.01F) {
                                float midPoint = (upperLim - lowerLim) / 2.0F + lowerLim;
                                int argb = Cam16Color.fromJch(midPoint, chromaMid, searchHue).toArgb(ViewingConditions.DEFAULT);
                                float red = LocaleHelper.linearize(Color.red(argb));
                                float green = LocaleHelper.linearize(Color.green(argb));
                                float blue = LocaleHelper.linearize(Color.blue(argb));
                                float[] whitePoint = LocaleHelper.WHITE_POINTS[1];
                                // Relative luminance from the linearized channels weighted by the
                                // white point row, scaled down by 100.
                                float y = (red * whitePoint[0] + green * whitePoint[1] + blue * whitePoint[2]) / 100.0F;
                                float l1;
                                // CIE L* from luminance: linear below 0.008856 (y = 0.005 gives
                                // about 4.52), cube root above (y = 0.5 gives about 76.07).
                                if (y <= 0.008856452F) {
                                    l1 = y * 903.2963F;
                                } else {
                                    l1 = (float)Math.cbrt((double)y) * 116.0F - 16.0F;
                                }

                                float deltaL = Math.abs(lStar - l1);
                                // A J within 0.2 of the target L* is kept only if rebuilding it at
                                // the search hue lands within color difference 1, where dE is 1.41
                                // times the J*a*b* distance raised to 0.63; potential ends up
                                // holding the last such candidate.
                                if (deltaL < 0.2F) {
                                    Cam16Color candidate = Cam16Color.fromArgb(argb);
                                    Cam16Color jch = Cam16Color.fromJch(candidate.j, candidate.chroma, searchHue);
                                    float dJ = candidate.jStar - jch.jStar;
                                    float dA = candidate.aStar - jch.aStar;
                                    float dB = candidate.bStar - jch.bStar;
                                    float dE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                                    if (dE <= 1.0F) {
                                        leastDE = dE;
                                        leastDeltaL = deltaL;
                                        potential = candidate;
                                    }
                                }

                                // Both trackers start at 1000 and change only together, so this
                                // exit fires only on an exact match.
                                if (leastDeltaL == 0.0F && leastDE == 0.0F) {
                                    break;
                                }

                                if (l1 < lStar) {
                                    lowerLim = midPoint;
                                } else {
                                    upperLim = midPoint;
                                }
                            }

                            if (firstPass) {
                                if (potential != null) {
                                    color = potential.toArgb(viewingConditions);
                                    break search;
                                }

                                chromaMid = (chromaHigh - chromaLow) / 2.0F + chromaLow;
                                firstPass = false;
                            } else {
                                if (potential == null) {
                                    chromaHigh = chromaMid;
                                } else {
                                    answer = potential;
                                    chromaLow = chromaMid;
                                }

                                chromaMid = (chromaHigh - chromaLow) / 2.0F + chromaLow;
                            }
                        }

                        if (answer == null) {
                            color = LocaleHelper.argbFromLstar(lStar);
                        } else {
                            color = answer.toArgb(viewingConditions);
                        }
                    }
                }

                // Keeps the RGB from the tone step and swaps in the modulated alpha: color
                // 0xFF336699 with alpha 128 becomes 0x80336699.
                color = (color & 0x00FFFFFF) | (alpha << 24);
            }


            // Both arrays are written at the same listSize, so colors[i] always belongs to
            // stateSpecs[i].
            colorList = inflate(colorList, listSize, color);
            stateSpecList = inflate(stateSpecList, listSize, stateSpec);
            listSize++;
        }

        // Copies into exact-length arrays and drops spare capacity; item order is kept, and a
        // ColorStateList uses the first spec that matches a state.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Stores element at currentSize and grows first when full: capacity becomes 8 when currentSize
     * is 4 or less and doubles otherwise, so the initial 20 slots grow to 40 on the 21st item.
     */
    private static int[] inflate(int[] array, int currentSize, int element) {
        final int size = array.length;
        if (currentSize + 1 > size) {
            final int newSize = currentSize <= 4 ? 8 : currentSize * 2;
            final int[] newArray = new int[newSize];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }

        array[currentSize] = element;

        return array;
    }

    private static int[][] inflate(int[][] array, int currentSize, int[] element) {
        final int size = array.length;
        if (currentSize + 1 > size) {
            final int newSize = currentSize <= 4 ? 8 : currentSize * 2;
            final int[][] newArray = new int[newSize][];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }

        array[currentSize] = element;
        return array;
    }

}
