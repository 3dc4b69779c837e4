/*
 * Shared supplier whose get() returns the value held by a Lazy built around one SingletonValue,
 * cast to SingletonValue.
 */
package com.melsavik.ui;

public final class SingletonValueSupplier implements Supplier {

   public static final SingletonValueSupplier INSTANCE = new SingletonValueSupplier();

   public final Lazy lazy;

   public SingletonValueSupplier() {
      SingletonValue value = new SingletonValue();
      this.lazy = new Lazy(value);
   }

   @Override
   public final Object get() {
      return (SingletonValue) this.lazy.value;
   }
}
