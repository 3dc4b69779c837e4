/*
 * An empty marker interface with no methods; implementing it only adds the type.
 */
package com.melsavik.ui;

public interface Tagged {}
