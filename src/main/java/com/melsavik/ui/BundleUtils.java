package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;

/**
 * One-int result bundles, the intents made from result bundles, and the dialog window
 * background: the same helpers as WindowUtils, under the names these callers use.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static Bundle createBundle(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle bundleOf(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle bundleOfInt(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle createIntBundle(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle createResult(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle createResultBundle(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle of(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Bundle withInt(int value, String key) {
        return WindowUtils.createBundle(value, key);
    }

    public static Intent extractIntent(Bundle bundle) {
        return WindowUtils.extractIntent(bundle);
    }

    public static Intent getIntent(Bundle bundle) {
        return WindowUtils.extractIntent(bundle);
    }

    public static Intent getResultIntent(Bundle bundle) {
        return WindowUtils.extractIntent(bundle);
    }

    public static Intent intentFromBundle(Bundle bundle) {
        return WindowUtils.extractIntent(bundle);
    }

    public static Intent resultIntent(Bundle bundle) {
        return WindowUtils.extractIntent(bundle);
    }

    public static Intent toIntent(Bundle bundle) {
        return WindowUtils.extractIntent(bundle);
    }

    public static void configureWindow(int color, Window window) {
        WindowUtils.setWindowBackground(color, window);
    }

    public static void setWindowBackground(int color, Window window) {
        WindowUtils.setWindowBackground(color, window);
    }

    public static void applyGroupColor(Group group, TextView view) {
        WindowUtils.applyGroupColor(group, view);
    }

    public static void applyColor(Group group, TextView view) {
        WindowUtils.applyGroupColor(group, view);
    }

    public static void applyGroupStyle(Group group, TextView view) {
        WindowUtils.applyGroupColor(group, view);
    }

    public static int getMarkType(ColumnConfig column) {
        return WindowUtils.getColumnKind(column);
    }

    public static int getMarkTypeKind(ColumnConfig column) {
        return WindowUtils.getColumnKind(column);
    }

    /**
     * True when the value's column is calculated (its values come from a formula).
     */
    public static boolean isCalculatedValue(ColumnValue value) {
        return WindowUtils.isFormula(value);
    }
}
