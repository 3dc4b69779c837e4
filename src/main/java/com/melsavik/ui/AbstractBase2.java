/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.melsavik.ui;

public abstract class AbstractBase2 {

}
