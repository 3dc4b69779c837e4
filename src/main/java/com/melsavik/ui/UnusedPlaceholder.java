/*
 * Final class that declares no fields, methods or constructors.
 */
package com.melsavik.ui;

public final class UnusedPlaceholder {}
