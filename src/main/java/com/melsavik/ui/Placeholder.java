package com.melsavik.ui;

/**
 * Declares an empty final class with no fields or explicit constructor.
 */
public final class Placeholder {
}
