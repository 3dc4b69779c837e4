/*
 * A single shared supplier whose get returns the BooleanFlagGroup6 held in its InstanceHolder.
 */
package com.melsavik.ui;

public final class BooleanFlagGroupSupplier implements Supplier {
  public static final BooleanFlagGroupSupplier INSTANCE = new BooleanFlagGroupSupplier();
  public final InstanceHolder lazy = new InstanceHolder(new BooleanFlagGroup6());

  @Override
  public final Object get() {
    return (BooleanFlagGroup6) this.lazy.instance;
  }
}
