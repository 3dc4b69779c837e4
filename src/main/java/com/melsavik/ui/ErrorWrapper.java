package com.melsavik.ui;

/**
 * Envuelve un error junto con el identificador de su solicitud.
 */
public final class ErrorWrapper extends RequestResult {
    public final Throwable throwable;

    public ErrorWrapper(Throwable throwable, int requestId) {
        super(requestId);
        throwable.getClass();
        this.throwable = throwable;
    }
}
