/*
 * Mutable holder for one set of nullable typed values. copy builds a new instance field by field.
 * The fields are immutable boxed types and strings, so the copy and the original can then be
 * changed independently.
 */
package com.melsavik.ui;

public final class TypedValue2 {
    public Long id;
    public String text;
    public String note;
    public Integer number;
    public Boolean flag;
    public Double decimal;

    public static final ItemComparator2 converter = new ItemComparator2((byte) 13);

    /**
     * Throws NullPointerException when tv2 is null.
     */
    public static TypedValue2 copy(TypedValue2 tv2) {
        TypedValue2 result = new TypedValue2();
        result.id = tv2.id;
        result.text = tv2.text;
        result.note = tv2.note;
        result.number = tv2.number;
        result.flag = tv2.flag;
        result.decimal = tv2.decimal;

        return  result;
    }
}
