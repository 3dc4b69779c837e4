/*
 * An abstract unit of work with one no-argument execute method.
 */
package com.melsavik.ui;

public abstract class Task {
	public abstract void execute(); 
}
