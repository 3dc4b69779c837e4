/*
 * Continuation that stores the resumed value and re-enters its suspend function with itself as the
 * state.
 */
package com.melsavik.ui;

public final class ResumeContinuation extends ReleasableHolder
{
  public final SuspendFunction function;
  public Object result;
  public int label;

  public ResumeContinuation(SuspendFunction aFunction, ReleasableHolder aContinuation)
  {
    super(aContinuation);
    function = aFunction;
  }

  @Override
  public final Object resume(Object aResult)
  {
    result = aResult;
    // Sets the top bit of label and keeps its lower bits. The function is then called with a null
    // first argument.
    label |= Integer.MIN_VALUE;
    return function.execute(null, this);
  }
}
