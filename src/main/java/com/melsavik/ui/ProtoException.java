/*
 * Unchecked exception that carries only a detail message, so callers need not declare it.
 */
package com.melsavik.ui;

public final class ProtoException extends RuntimeException {

    private static final long serialVersionUID = 1263998431033790599L;

    public ProtoException(String detailMessage) {
        super(detailMessage);
    }
}
