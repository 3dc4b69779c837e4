/*
 * Adapts a FragmentActivity to the host interfaces a fragment layer needs. The constructor stores
 * the activity in several typed fields, creates a Handler bound to the constructing thread's
 * Looper, and makes a fresh FragmentManagerStore. The overridden getters forward to the activity's
 * lifecycle, saved-state registry, source and views.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import androidx.fragment.app.Fragment;

public final class ActivityHostCallbacks extends FragmentHost implements ViewModelStore, LifecycleHolder, StateRegistryOwner, FragmentCallback {
   public final Activity activity;
   public final Context context;
   public final androidx.fragment.app.FragmentActivity host;
   public final Handler handler;
   public final FragmentManagerStore savedStateStore;

   public ActivityHostCallbacks(androidx.fragment.app.FragmentActivity host) {
      this.host = host;
      Handler handler = new Handler();
      this.activity = host;
      this.context = host;
      this.handler = handler;
      this.savedStateStore = new FragmentManagerStore();
   }

   @Override
   public final void onFragment(Fragment fragment) {
   }

   @Override
   public final SavedStateRegistry getViewModelStore() {
      return (SavedStateRegistry)this.host.savedStateController.savedStateRegistry;
   }

   @Override
   public final ModelStore getSource() {
      return this.host.getSource();
   }

   @Override
   public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
      return this.host.lifecycle;
   }

   @Override
   public final View findViewById(int id) {
      return this.host.findViewById(id);
   }

   /**
    * A host counts as attached only once its window exists and has built its decor view;
    * peekDecorView only reads and never creates that view.
    */
   @Override
   public final boolean isAttached() {
      Window window = this.host.getWindow();
      return window != null && window.peekDecorView() != null;
   }
}
