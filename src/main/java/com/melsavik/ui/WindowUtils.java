package com.melsavik.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.Rubric;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Small shared helpers of the screens: a dialog window's background colour, one-int result
 * bundles and the intents made from result bundles, list and map picks, and string builders.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Fills the dialog window's background with the colour; 0 makes it transparent, so only the
     * layout's own shape shows.
     */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void applyBackground(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyStyle(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyWindowFlags(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyWindowStyle(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void configure(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void configureWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setBackground(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setBackgroundColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setWindowFeatures(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setupWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    /**
     * A bundle holding one int under key, as a fragment result ("ResultCode") or an argument.
     */
    public static Bundle createBundle(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static Bundle bundleOf(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle bundleWithInt(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle createIntBundle(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle createResultBundle(int value, String key) {
        return createBundle(value, key);
    }

    public static Bundle intBundle(int value, String key) {
        return createBundle(value, key);
    }

    /**
     * The data intent of a fragment result: an intent whose extras are the result bundle.
     */
    public static Intent extractIntent(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent getResultData(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent getResultIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent intentFrom(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent intentFromBundle(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent resultIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static Intent toIntent(Bundle bundle) {
        return extractIntent(bundle);
    }

    public static void removeKeys(Map map, Object... keys) {
        for (Object key : keys) {
            map.remove(key);
        }
    }

    public static void removePreference(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * The element fromEnd places before the end: 1 is the last one.
     */
    public static Object getFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    public static Object elementFromEnd(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }

    public static Object pick(int fromEnd, List list) {
        return getFromEnd(fromEnd, list);
    }

    /**
     * One step of a hash: (hash + text's hash) * multiplier.
     */
    public static int combineHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    public static int c(int hash, int multiplier, String text) {
        return combineHash(hash, multiplier, text);
    }

    /**
     * The first queued failure, to be thrown by the caller: an unchecked one as it is, an Error
     * thrown from here, anything else wrapped.
     */
    public static RuntimeException toError(Iterator iterator) {
        Object failure = iterator.next();
        if (failure instanceof RuntimeException) {
            return (RuntimeException) failure;
        }
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        return new RuntimeException((Throwable) failure);
    }

    public static RuntimeException l(Iterator iterator) {
        return toError(iterator);
    }

    /**
     * A builder holding first then second, for the caller to go on appending.
     */
    public static StringBuilder concat(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder appendLabel(Object first, Object second) {
        return concat(first, second);
    }

    public static StringBuilder builderOf(Object first, Object second) {
        return concat(first, second);
    }

    public static StringBuilder joinWithSeparator(Object first, Object second) {
        return concat(first, second);
    }

    public static StringBuilder startBuilder(Object first, Object second) {
        return concat(first, second);
    }

    /**
     * Texts and buttons of a group's screens take the group's colour.
     */
    public static void applyGroupColor(Group group, TextView view) {
        view.setTextColor(group.getColorInt());
    }

    public static void applyGroupStyle(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    public static void applyGroupTextColor(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    public static void applyGroupFont(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    public static void setGroupTextColor(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    public static void bindGroup(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    public static void tint(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    public static void w(Group group, TextView view) {
        applyGroupColor(group, view);
    }

    /**
     * The group a value belongs to: its column's tab's group.
     */
    public static Group getGroup(ColumnValue value) {
        return value.getColumnConfig().getTab().getGroup();
    }

    public static Group getFormulaTitle(ColumnValue value) {
        return getGroup(value);
    }

    public static Long getGroupId(ColumnValue value) {
        return getGroup(value).getId();
    }

    /**
     * True when the value's column is calculated by a formula.
     */
    public static boolean isFormula(ColumnValue value) {
        return value.getColumnConfig().isCalculated();
    }

    public static boolean hasFormula(ColumnValue value) {
        return isFormula(value);
    }

    /**
     * The kind of calculation of the value's column (1 generated formula, 10-16 the formula
     * dialog's functions, 22 weighted); 0 when it has none.
     */
    public static int getFormulaKind(ColumnValue value) {
        Integer kind = value.getColumnConfig().getFormulaType();
        return kind != null ? kind : 0;
    }

    public static int getFormulaType(ColumnValue value) {
        return getFormulaKind(value);
    }

    /**
     * The type of the column's mark type (1 and 3 pick lists, 2 open text, 4 icons, 5 and 6 open
     * values, ...); 0 when the column has no mark type.
     */
    public static int getColumnKind(ColumnConfig column) {
        if (column.getMarkType() == null || column.getMarkType().getType() == null) {
            return 0;
        }
        return column.getMarkType().getType();
    }

    public static int getColumnType(ColumnConfig column) {
        return getColumnKind(column);
    }

    public static int getMarkTypeKind(ColumnConfig column) {
        return getColumnKind(column);
    }

    public static int getKind(ColumnConfig column) {
        return getColumnKind(column);
    }

    /**
     * A rubric's mark as the rubric screens show it: two decimals, halves rounded up.
     */
    public static double roundMark(Rubric rubric, double mark) {
        return BigDecimal.valueOf(mark).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The steps of the column's rounding decimal, by the position stored (see ColumnConfigDialog). */
    private static final String[] ROUNDING_STEPS = {"1", "0.5", "0.25", "0.1", "0.01"};

    /**
     * Rounds a value as the column says: its rounding mode (0 none, 1 up, 2 down, 3 to the
     * nearest) to a multiple of its rounding step (1, 0.5, 0.25, 0.1 or 0.01).
     */
    public static double applyRounding(ColumnConfig column, double value) {
        Integer mode = column.getRoundingMode();
        if (mode == null || mode == 0) {
            return value;
        }
        Integer position = column.getRoundingDecimal();
        BigDecimal step = new BigDecimal(ROUNDING_STEPS[position != null ? position : 0]);
        RoundingMode rounding;
        if (mode == 1) {
            rounding = RoundingMode.CEILING;
        } else if (mode == 2) {
            rounding = RoundingMode.FLOOR;
        } else {
            rounding = RoundingMode.HALF_UP;
        }
        return BigDecimal.valueOf(value).divide(step, 0, rounding).multiply(step).doubleValue();
    }
}
