/*
 * Holds a value, an enabled flag, a payload and an order; the two-argument constructor stores an
 * IteratorFactory, marks payload as unset and sets order to the largest int.
 */
package com.melsavik.ui;

public final class TaskResult {

  public Object value;
  public boolean enabled;
  public Object payload;
  public int order;

  public TaskResult(IteratorFactory iteratorFactory, boolean enabled) {

    this.value = iteratorFactory;
    this.enabled = enabled;
    this.payload = Sentinels.UNSET;
    this.order = Integer.MAX_VALUE;
  }

  public TaskResult() {

    // Default constructor
  }
}
