/*
 * Holds the processor count that the runtime reports, read once when the class loads.
 */
package com.melsavik.ui;

public abstract class CoreCount {
    public static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
}
