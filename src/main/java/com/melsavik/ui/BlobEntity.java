/*
 * Declares an empty abstract type with no members of its own.
 */
package com.melsavik.ui;

public abstract class BlobEntity {
}
