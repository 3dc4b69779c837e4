/*
 * Declares an abstract subtype of Base that adds no members.
 */
package com.melsavik.ui;

public abstract class BaseColorRange extends Base {
}
