/*
 * Parcelable user attribute holding a long, double or string value together with a name,
 * timestamp, origin and type code. The public value constructor puts the value into the matching
 * field and sets type 2. The field-wise constructor takes its fields as given and, for type 1,
 * derives the double from a float.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable user attribute holding a long, double or string value.
 */
public final class UserAttribute extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new CallCenterSettingsDialog((byte) 10);

    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    // Attribute name.
    public final String name;
    public final long timestamp;
    public final int type;
    public final String origin;

    public UserAttribute(long timestamp, Object value, String name, String origin) {
        // The name goes through Checks.checkNotEmptyString before any field is set.
        Checks.checkNotEmptyString(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value leaves all three value fields null, so getValue returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else {
            if (value instanceof Long) {
                this.longValue = (Long) value;
                this.doubleValue = null;
                this.stringValue = null;
            } else if (value instanceof String) {
                this.longValue = null;
                this.doubleValue = null;
                this.stringValue = (String) value;
            } else if (value instanceof Double) {
                this.longValue = null;
                this.doubleValue = (Double) value;
                this.stringValue = null;
            } else {
                // Any other value type, such as an Integer, is rejected here, so the object is
                // never built with it.
                ExceptionThrower.throwIllegalArgumentMessage("User attribute given of un-supported type");
                throw null;
            }
        }
    }

    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // For type 1 the float replaces the passed double: floatValue 2.5f with doubleValue 7.0
        // stores 2.5, and a null float stores null. Other types keep the passed double.
        if (type == 1) {

            if (floatValue != null) {
                doubleValue = floatValue.doubleValue();
            } else {
                doubleValue = null;
            }
        }
        this.doubleValue = doubleValue;
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public UserAttribute(UserAttributeData attribute) {
        this(attribute.timestamp, attribute.value, attribute.name, attribute.origin);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        CallCenterSettingsDialog.writeToParcel(this, dest);
    }

    /**
     * Returns value of the property. Value type can either be Long, Double, String.
     *
     * @return value of the property
     */
    public final Object getValue() {
        // Fields are checked in the order long, double, string, so if more than one were set the
        // long would win.
        if (this.longValue != null) {
            return this.longValue;
        } else if (this.doubleValue != null) {
            return this.doubleValue;
        } else if (this.stringValue != null) {
            return this.stringValue;
        }
        return null;
    }
}
