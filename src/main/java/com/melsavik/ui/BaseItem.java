/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.melsavik.ui;

public abstract class BaseItem {
}
