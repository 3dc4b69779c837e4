/*
 * Holds the auto-size settings for one TextView, along with the Context taken from it, and a
 * static helper that normalizes arrays of preset sizes. The public fields can be changed and start
 * at type 0, sizes of -1.0 and an empty preset array. Auto-size is reported as supported for every
 * view except an ExcludedTextView.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.RectF;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeHelper {
    public int autoSizeType = 0;
    public float minTextSize = -1.0f;
    public float maxTextSize = -1.0f;
    public float stepSize = -1.0f;
    public int[] presetSizes = new int[0];
    public boolean autoSizeEnabled = false;
    public final TextView textView;
    public final Context context;

    static {
        new RectF();
        new ConcurrentHashMap<>();
    }

    public AutoSizeHelper(TextView textView) {
        this.textView = textView;
        this.context = textView.getContext();
        new AutoSizeImpl();
    }

    /** Sorts the sizes and drops non-positive values and duplicates. */
    public static int[] filterPresetSizes(int[] iArr) {
        int length = iArr.length;
        if (length != 0) {
            // Sorts the caller's array in place, so the input comes back reordered even when that
            // same array is returned.
            Arrays.sort(iArr);
            ArrayList arrayList = new ArrayList();
            for (int i : iArr) {
                // The list stays ascending because the input is sorted, and binarySearch needs
                // that order to skip repeats; for example {3,0,3,1} sorts to {0,1,3,3} and yields
                // [1,3].
                if (i > 0 && Collections.binarySearch(arrayList, Integer.valueOf(i)) < 0) {
                    arrayList.add(Integer.valueOf(i));
                }
            }
            // A new array is built only when a value was dropped; otherwise, and for empty input,
            // the original array is returned.
            if (length != arrayList.size()) {
                int size = arrayList.size();
                int[] iArr2 = new int[size];
                for (int i2 = 0; i2 < size; i2++) {
                    iArr2[i2] = ((Integer) arrayList.get(i2)).intValue();
                }
                return iArr2;
            }
        }
        return iArr;
    }

    public final boolean isAutoSizeSupported() {
        return !(this.textView instanceof ExcludedTextView);
    }
}
