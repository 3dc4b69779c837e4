/*
 * Declares an empty abstract base class with no members.
 */
package com.melsavik.ui;

public abstract class BaseModel {}
