/*
 * Final BaseTask subclass that declares no members of its own.
 */
package com.melsavik.ui;

public final class CompatSubclass extends BaseTask {
}
