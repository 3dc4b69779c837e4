/*
 * Reports an unpaired surrogate, with a message built from its index and the text's length.
 */
package com.melsavik.ui;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(StringUtils.formatIndexMessage(index, length,
                "Unpaired surrogate at index ", " of "));
    }
}
