/*
 * Holds one attendance mark's display name, icon name and numeric value, built from a CheckItem
 * through fromMarkSource or filled in through its setters. None of the getters or setters check or
 * convert their argument.
 */
package com.melsavik.dto;

import com.melsavik.ui.CheckItem;

@SuppressWarnings({"unused", "WeakerAccess"})
public class AttendanceMarkType {

    //region Fields
    private String iconImage;
    private String name;
    private Double numericValue;
    //endregion

    //region public static methods

    public static AttendanceMarkType fromMarkSource(CheckItem source) {
        AttendanceMarkType markType = new AttendanceMarkType();
        try {
            // Concatenating with the empty string turns a null name into the text "null" rather
            // than null, and any other value into its string form.
            markType.setName(source.name + "");
            markType.setNumericValue(source.value);
            markType.setIconImage(source.iconName);
        } catch (Exception ex) {
            // A null source or a failing setter is only printed. The partly filled mark is still
            // returned, so callers can get null fields back.
            ex.printStackTrace();
        }

        return markType;
    }

    //region Getters & Setters

    public final String getIconImage() {
        return iconImage;
    }

    public final String getName() {
        return name;
    }

    public final Double getNumericValue() {
        return numericValue;
    }

    public final void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    //endregion

    //endregion
}
