/*
 * Drawable.ConstantState that forwards configuration and theme queries to a delegate state and
 * wraps every new drawable in a DrawableHost. Each newDrawable variant asks the delegate for a
 * fresh drawable, stores it in the host and sets the host's callback on it, so the inner drawable
 * reports through that callback.
 */
package com.melsavik.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
   public final Drawable.ConstantState delegate;

   public WrappedConstantState(Drawable.ConstantState delegate) {
      this.delegate = delegate;
   }

   @Override
   public int getChangingConfigurations() {
      return this.delegate.getChangingConfigurations();
   }

   @Override
   public Drawable newDrawable() {
      DrawableHost host = new DrawableHost((Drawable)null);
      host.drawable = this.delegate.newDrawable();
      Drawable wrapped = host.drawable;
      wrapped.setCallback(host.callback);
      return host;
   }

   @Override
   public Drawable newDrawable(Resources resources) {
      // Same steps as the no-argument variant; only the arguments passed to the delegate differ.
      DrawableHost host = new DrawableHost((Drawable)null);
      host.drawable = this.delegate.newDrawable(resources);
      Drawable wrapped = host.drawable;
      wrapped.setCallback(host.callback);
      return host;
   }

   @Override
   public Drawable newDrawable(Resources resources, Resources.Theme theme) {
      DrawableHost host = new DrawableHost((Drawable)null);
      host.drawable = this.delegate.newDrawable(resources, theme);
      Drawable wrapped = host.drawable;
      wrapped.setCallback(host.callback);
      return host;
   }

   @Override
   public boolean canApplyTheme() {
      return this.delegate.canApplyTheme();
   }
}
