package com.melsavik.ui;

/**
 * Envuelve un error junto con el identificador de su solicitud.
 */
public final class ErrorWrapper extends RequestResult {
    public final Throwable throwable;

    public ErrorWrapper(Throwable throwable, int requestId) {
        throwable.getClass();
        super(requestId);
        this.throwable = throwable;
    }
}
