/*
 * Empty abstract base type with no members of its own.
 */
package com.melsavik.ui;

public abstract class UpdateRequest {
}
