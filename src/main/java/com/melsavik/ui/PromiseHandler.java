/*
 * Rhino Callable that, when invoked, forwards its stored scope, target callable and this-value,
 * plus the call's own context, scope, receiver and arguments, to one of two static NativePromise
 * routines. The mode byte given at construction fixes which routine is used.
 */
package com.melsavik.ui;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

public final class PromiseHandler implements Callable {
    public final Scriptable scope;
    public final Callable callable;
    public final Object thisArg;
    public final byte mode;

    public PromiseHandler(Scriptable scope, Callable callable, Object thisArg, byte mode) {
        this.mode = mode;
        this.scope = scope;
        this.callable = callable;
        this.thisArg = thisArg;
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Mode 0 selects the first routine. Every other mode value selects the second.
        switch(this.mode) {
            case 0:
                return NativePromise.h(this.scope, this.callable, this.thisArg, cx, scope, thisObj, args);
            default:
                return NativePromise.F(this.scope, this.callable, this.thisArg, cx, scope, thisObj, args);
        }
    }
}
