/*
 * Lets one Callable class stand for several Rhino built-in functions. The functionId byte set at
 * construction picks the static method to run. That method receives the call's context, scopes and
 * arguments unchanged, and its return value goes straight back to the script.
 */
package com.melsavik.ui;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeJavaMap;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.ScriptRuntimeES6;
import org.mozilla.javascript.Scriptable;

public final class RhinoFunctionDispatcher implements Callable {

    /**
     * Ids 0 to 9 pick a fixed NativeJSON, NativeJavaMap, NativeJavaObject or NativePromise method;
     * any other value falls through to ScriptRuntimeES6.
     */
    public final byte functionId;

    public RhinoFunctionDispatcher(byte b) {
        this.functionId = b;
    }

    @Override // org.mozilla.javascript.Callable
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objArr) {
        // The byte widens to int for the switch, so a negative id also reaches the default branch.
        int i = this.functionId;
        switch (i) {
            case 0:
                return NativeJSON.h(context, scriptable, scriptable2, objArr);
            case 1:
                return NativeJSON.l(context, scriptable, scriptable2, objArr);
            case 2:
                return NativeJavaMap.b(context, scriptable, scriptable2, objArr);
            case 3:
                return NativeJavaObject.a(context, scriptable, scriptable2, objArr);
            case 4:
                return NativePromise.q(context, scriptable, scriptable2, objArr);
            case 5:
                return NativePromise.D(context, scriptable, scriptable2, objArr);
            case 6:
                return NativePromise.z(context, scriptable, scriptable2, objArr);
            case 7:
                return NativePromise.r(context, scriptable, scriptable2, objArr);
            case 8:
                return NativePromise.B(context, scriptable, scriptable2, objArr);
            case 9:
                return NativePromise.m(context, scriptable, scriptable2, objArr);
            default:
                return ScriptRuntimeES6.a(context, scriptable, scriptable2, objArr);
        }
    }
}
