/*
 * Declares an abstract class with no members.
 */
package com.melsavik.ui;

public abstract class SharedBase {
}
