/*
 * Holds one typed attribute value read from XML. parse reads a single element's styled attributes,
 * keeps the name and the last typed value it finds, and stores a ThemedAttribute under that name
 * in the caller's map. setValue then routes a value into the field that matches the ordinal of its
 * type.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class ThemedAttribute {
    public float floatValue;
    public int intValue;
    public boolean boolValue;
    public ValueType2 type;
    /**
     * True when the name came from attribute index 10 rather than index 0.
     */
    public boolean flagged;
    public int colorValue;
    public String stringValue;

    public ThemedAttribute() {
        this.flagged = false;
    }

    /**
     * Copies only the type from attr; the value comes from the argument, and flagged stays false.
     */
    public ThemedAttribute(ThemedAttribute attr, Object value) {
        this.flagged = false;
        this.type = attr.type;
        this.setValue(value);
    }

    public static void parse(Context context, XmlResourceParser xmlResourceParser, HashMap map) {
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttributeIds.attrIdsSmall);
        int indexCount = array.getIndexCount();
        int i = 0;
        boolean custom = false;
        String name = null;
        Object value = null;
        ValueType2 type = null;

        // Indexes are visited in TypedArray order. When several value attributes are present, the
        // last one sets both type and value.
        while (i < indexCount) {
            int index = array.getIndex(i);
            if (index == 0) {
                name = array.getString(index);
                if (name != null && name.length() > 0) {
                    // Only the first letter is raised; for example, "textColor" becomes
                    // "TextColor".
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (index == 10) {
                name = array.getString(index);
                custom = true;
            } else if (index == 1) {
                type = ValueType2.BOOLEAN_TYPE;
                value = array.getBoolean(index, false);
            } else if (index == 3) {
                type = ValueType2.COLOR_TYPE;
                value = array.getColor(index, 0);
            } else if (index == 2) {
                type = ValueType2.COLOR_DRAWABLE_TYPE;
                value = array.getColor(index, 0);
            } else if (index == 7) {
                type = ValueType2.DIMENSION_TYPE;
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dimension read here is scaled by
                // display density; for example, 10 at density 2 gives 20.
                value = TypedValue.applyDimension(1, array.getDimension(index, 0.0F), context.getResources().getDisplayMetrics());
            } else if (index == 4) {
                type = ValueType2.DIMENSION_TYPE;
                value = array.getDimension(index, 0.0F);
            } else if (index == 5) {
                type = ValueType2.FLOAT_TYPE;
                value = array.getFloat(index, Float.NaN);
            } else if (index == 6) {
                type = ValueType2.INT_TYPE;
                value = array.getInteger(index, -1);
            } else if (index == 9) {
                type = ValueType2.STRING_TYPE;
                value = array.getString(index);
            } else if (index == 8) {
                type = ValueType2.REFERENCE_TYPE;
                int resourceId = array.getResourceId(index, -1);
                // Falls back to a plain int when the attribute gives no resource id; -1 remains if
                // neither read finds one.
                if (resourceId == -1) {
                    resourceId = array.getInt(index, -1);
                }

                value = resourceId;
            }
            ++i;
        }

        // Nothing is added when the name is missing or the value is null, such as a string
        // attribute that resolved to null. An existing entry with the same name is replaced.
        if (name != null && value != null) {
            ThemedAttribute attribute = new ThemedAttribute();
            attribute.type = type;
            attribute.flagged = custom;
            attribute.setValue(value);
            map.put(name, attribute);
        }
        // The TypedArray is recycled after the last read and must not be used afterwards.
        array.recycle();
    }

    /**
     * The boxed value must match the field its type's ordinal selects, or the cast throws
     * ClassCastException; for example, ordinals 1 and 6 need a Float. A null value fails on
     * unboxing in every case except ordinal 4, and ordinals above 7 change nothing.
     */
    public final void setValue(Object value) {
        switch (this.type.ordinal()) {
            case 0:
            case 7:
                this.intValue = (int) value;
                return;
            case 1:
                this.floatValue = (float) value;
                return;
            case 2:
            case 3:
                this.colorValue = (int) value;
                return;
            case 4:
                this.stringValue = (String) value;
                return;
            case 5:
                this.boolValue = (boolean) value;
                return;
            case 6:
                this.floatValue = (float) value;
        }
    }
}
