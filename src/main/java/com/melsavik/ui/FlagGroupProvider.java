/*
 * Provider whose get returns the one FlagGroup built in its constructor and wrapped in a Lazy;
 * INSTANCE is a shared provider.
 */
package com.melsavik.ui;

public final class FlagGroupProvider implements Provider {
   public static final FlagGroupProvider INSTANCE = new FlagGroupProvider();
   public final Lazy delegate;


   public FlagGroupProvider() {
      FlagGroup group = new FlagGroup();
      this.delegate = new Lazy(group);
   }

   @Override
   public final Object get() {
      return (FlagGroup)this.delegate.instance;
   }
}
