/*
 * Wraps a BasePendingResult and passes result reads through to it, either with a readiness check
 * first or without one.
 */
package com.melsavik.ui;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultHolder extends FontResultCallback {
  public final BasePendingResult pendingResult;

  public PendingResultHolder(BasePendingResult pendingResult) {
    this.pendingResult = pendingResult;
  }

  /**
   * When the wrapped result's M() check fails, this reports an illegal-state message and returns
   * null if the reporting call returns. Otherwise it returns a() from the wrapped result.
   */
  public final Response3 getResultIfReady() {
    BasePendingResult basePendingResult = pendingResult;
    if (!basePendingResult.M()) {
      ExceptionThrower.throwIllegalStateMessage("Result is not available. Check that isDone() returns true before calling get().");
      return null;
    }
    return basePendingResult.a();
  }

  /**
   * Reads a() directly with no readiness check, unlike getResultIfReady.
   */
  @Override
  public final Response3 getResult() {
    return pendingResult.a();
  }
}
