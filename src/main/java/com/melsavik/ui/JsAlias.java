/*
 * Declares a final subclass of JsBase that adds no members.
 */
package com.melsavik.ui;

public final class JsAlias extends JsBase {}
