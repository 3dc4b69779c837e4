/*
 * Final subclass of DelegateBase that adds no members of its own.
 */
package com.melsavik.ui;

public final class SimpleDelegate extends DelegateBase {
}
