/*
 * Failed result that carries an optional Throwable cause. Equality compares causes through
 * CollectionUtils.areEqual. The hash is the cause's hash, or 0 when the cause is null, and
 * toString prints Closed(cause).
 */
package com.melsavik.ui;

public final class ClosedWithCause extends FailedResult {
  public final Throwable cause;

  public ClosedWithCause(Throwable cause){
    this.cause = cause;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof ClosedWithCause) {
      Throwable otherCause = ((ClosedWithCause)other).cause;
      return CollectionUtils.areEqual(this.cause, otherCause);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    Throwable cause = this.cause;
    return cause != null ? cause.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "Closed(" + this.cause + ')';
  }
}
