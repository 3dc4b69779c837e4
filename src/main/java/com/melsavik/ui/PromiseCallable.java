/*
 * Wraps a target object as a Rhino Callable. call passes the context, scope, this object and
 * arguments, together with the target, to one of two NativePromise static methods, chosen by mode.
 */
package com.melsavik.ui;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

public final class PromiseCallable implements Callable {
  public final byte mode;

  public final Object target;

  public PromiseCallable(Object target, byte mode) {
    this. mode = mode;
    this. target = target;
  }

  @Override
  public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Only mode 0 takes the first branch; every other byte value, not just 1, goes to the
      // second.
      if (mode ==0) {
          return NativePromise.n(target, cx, scope, thisObj, args);
      }
      return NativePromise.l(target, cx, scope, thisObj, args);
  }
}
