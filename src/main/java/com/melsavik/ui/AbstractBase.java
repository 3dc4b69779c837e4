/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package com.melsavik.ui;

public abstract class AbstractBase {
}
