/*
 * An IllegalArgumentException that, while its stack trace is captured, drops every frame whose
 * class is exactly DialogUtils. Frames from nested classes such as DialogUtils$1 have other names
 * and stay.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Excepción que filtra su rastro de pila para eliminar de él los elementos de DialogUtils.
 */
public final class StackTraceFilteredException extends IllegalArgumentException {
    public static final String FILTERED_CLASS_NAME = DialogUtils.class.getName();

    public StackTraceFilteredException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // The trace has to be captured first; filtering before this call would leave nothing to
        // filter.
        super.fillInStackTrace();

        StackTraceElement[] stackTrace = getStackTrace();
        List<StackTraceElement> result = new ArrayList<>();
        for (StackTraceElement element : stackTrace) {
            if (!element.getClassName().equals(FILTERED_CLASS_NAME)) {
                result.add(element);
            }
        }
        setStackTrace(result.toArray(new StackTraceElement[0]));

        return this;
    }
}
