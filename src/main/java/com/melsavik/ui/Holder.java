/*
 * Final class with no declared fields, constructors or methods.
 */
package com.melsavik.ui;

public final class Holder {
}
