/*
 * Declares an abstract subtype of BaseTask that adds no members.
 */
package com.melsavik.ui;

public abstract class AbstractTask extends BaseTask {
}
