package com.melsavik.ui;

/** Runs the shared initialization as soon as this class is loaded. */
public final class LazyParser {
	static {
		// Runs once, when LazyParser is first loaded; referring to the class is enough to trigger
		// it.
		Initializer.ensureInitialized();
	}
}
