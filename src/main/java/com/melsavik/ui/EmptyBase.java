/*
 * Abstract class with no members, usable only as a supertype.
 */
package com.melsavik.ui;

public abstract class EmptyBase {
}
