/*
 * Contract for types that expose an integer number through getNumber.
 */
package com.melsavik.ui;

public interface NumberedEnum {
    int getNumber();
}
