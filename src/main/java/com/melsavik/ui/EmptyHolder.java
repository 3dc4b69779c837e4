/*
 * Declares a final class with no members, so its instances carry no state.
 */
package com.melsavik.ui;

public final class EmptyHolder {
}
