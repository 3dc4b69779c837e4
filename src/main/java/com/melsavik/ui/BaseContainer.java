/*
 * Abstract base type that implements ComponentContainer and declares no members of its own.
 */
package com.melsavik.ui;

public abstract class BaseContainer implements ComponentContainer {}
