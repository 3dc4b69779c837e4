/*
 * Field-free class exposing one shared instance through INSTANCE.
 */
package com.melsavik.ui;

public final class SharedHelper {
   public static final SharedHelper INSTANCE = new SharedHelper();
}
