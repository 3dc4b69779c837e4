/*
 * Abstract type with no members of its own; everything comes from LazyFactory.
 */
package com.melsavik.ui;

public abstract class AbstractSolverBase extends LazyFactory {
}
