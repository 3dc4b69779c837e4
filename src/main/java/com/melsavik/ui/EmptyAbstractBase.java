/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.melsavik.ui;

public abstract class EmptyAbstractBase {
}
