package com.melsavik.ui;

import android.content.Intent;

import java.util.ArrayList;

/*
 * Not built. Moved unchanged from BackInvokeCompat: the typed parcelable-list extra read of
 * androidx.core's IntentCompat (API 33 form), specialised to RangeValue. Nobody in the tree calls
 * getParcelableListExtra, and RangeValue exists only in the (not built) ParcelCreatorRouterLibraryCopy.
 */
abstract class BackInvokeCompatLibraryCopy {

    public static ArrayList getParcelableListExtra(Intent intent, String name) {
        // Only RangeValue elements are accepted; the typed overload rejects other classes.
        return intent.getParcelableArrayListExtra(name, RangeValue.class);
    }
}
