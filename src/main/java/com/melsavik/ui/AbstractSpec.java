/*
 * Empty abstract base type; only concrete subclasses can be instantiated.
 */
package com.melsavik.ui;

public abstract class AbstractSpec {}
