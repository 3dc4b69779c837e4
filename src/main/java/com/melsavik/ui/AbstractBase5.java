/*
 * Abstract class with no members, so it adds no state or behaviour to subclasses.
 */
package com.melsavik.ui;

public abstract class AbstractBase5 {
}
