/*
 * Provider whose get returns the one BooleanFlagGroup built in its constructor and held by a Lazy;
 * INSTANCE is a ready shared provider.
 */
package com.melsavik.ui;

public final class BooleanFlagGroupProvider implements Provider {

   public static final BooleanFlagGroupProvider INSTANCE = new BooleanFlagGroupProvider();
   public final Lazy delegate;


   public BooleanFlagGroupProvider() {
      BooleanFlagGroup group = new BooleanFlagGroup();
      this.delegate = new Lazy(group);
   }

   @Override
   public final Object get() {
      return (BooleanFlagGroup)this.delegate.instance;
   }
}
