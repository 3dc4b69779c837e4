/*
 * Abstract subclass of BaseTask that adds no members of its own.
 */
package com.melsavik.ui;

public abstract class AbstractTaskBase extends BaseTask {
}
