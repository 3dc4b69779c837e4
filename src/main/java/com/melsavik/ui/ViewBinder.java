package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * View lookups for the hand-written view bindings: the same search as ViewFinder, among the
 * descendants of the root only.
 */
public abstract class ViewBinder {

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }

    public static int beginHeader(Parcel parcel, int id) {
        return ViewFinder.beginObjectHeader(parcel, id);
    }

    public static void endHeader(Parcel parcel, int start) {
        ViewFinder.finishObjectHeader(parcel, start);
    }

    public static int beginSection(Parcel parcel, int id) {
        return ViewFinder.beginObjectHeader(parcel, id);
    }

    public static void endSection(Parcel parcel, int start) {
        ViewFinder.finishObjectHeader(parcel, start);
    }

    /** A bundle field (a null bundle writes nothing). */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
        SafeParcelWriter.writeBundle(parcel, id, bundle, false);
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return ViewFinder.beginObjectHeader(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        ViewFinder.finishObjectHeader(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        ViewFinder.writeHeader(parcel, id, size);
    }

    /** A parcelable field (a null value writes nothing). */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }
}
