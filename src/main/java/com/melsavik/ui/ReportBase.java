/*
 * Declares an abstract base type with no fields or methods of its own.
 */
package com.melsavik.ui;

public abstract class ReportBase {

}
