/*
 * Makes a Dialog its own lifecycle, saved-state and back-press owner. getLifecycle, onCreate,
 * onStart and onStop share one lazily created LifecycleRegistry; onStop moves it to DESTROYED and
 * drops it, so the next show starts a fresh one. Every setContentView and addContentView first
 * tags the window's decor view with this dialog as each owner, so views inside can find it. Back
 * presses go through a lazily built callback, and from API 33 a back dispatcher is attached to the
 * platform OnBackInvokedDispatcher during onCreate.
 */
package com.melsavik.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import com.melsavik.additio.R;
import androidx.lifecycle.Lifecycle;

public class LifecycleDialog extends Dialog implements LifecycleHolder, StateRegistryOwner {
   public androidx.lifecycle.LifecycleRegistry lifecycleRegistry;
   /**
    * Both lazy values are built on first getValue from ProviderFactory2, mode 0 for the back-press
    * callback and mode 1 for the dispatcher.
    */
   public final LazyValue3 backPressedCallback;
   public final LazyValue3 backInvokedDispatcher;
   /**
    * Restored in onCreate and written in onSaveInstanceState; its registry backs
    * getSavedStateRegistry.
    */
   public final StateHolder stateHolder = new StateHolder(this);

   public LifecycleDialog(Context context, int themeResId) {
      super(context, themeResId);
      this.backPressedCallback = new LazyValue3(new ProviderFactory2(this, (byte)0));
      this.backInvokedDispatcher = new LazyValue3(new ProviderFactory2(this, (byte)1));
   }

   /**
    * Static bridge to Dialog's own back handling, since super.onBackPressed can only be called
    * from inside this class.
    */
   public static final void invokeSuperBackPressed(LifecycleDialog dialog) {
      dialog.callSuperOnBackPressed();
   }

   public final BackInvokedDispatcher getBackInvokedCompat() {
      return (BackInvokedDispatcher)this.backInvokedDispatcher.getValue();
   }

   @Override
   public void addContentView(View view, ViewGroup.LayoutParams params) {
      // getClass on a null view throws NullPointerException, so a null view fails here before any
      // tag is set.
      view.getClass();
      this.setViewTreeOwners();
      super.addContentView(view, params);
   }

   @Override
   public final StateRegistry getSavedStateRegistry() {
      return (StateRegistry)this.stateHolder.registry;
   }

   /**
    * Sets four owner tags on the decor view, each pointing at this dialog; calling it again only
    * rewrites the same tags.
    */
   public final void setViewTreeOwners() {
      Window window = this.getWindow();
      window.getClass();
      View decorView = window.getDecorView();
      decorView.getClass();
      decorView.setTag(R.id.view_tree_lifecycle_owner, this);
      window = this.getWindow();
      window.getClass();
      decorView = window.getDecorView();
      decorView.getClass();
      decorView.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);
      window = this.getWindow();
      window.getClass();
      decorView = window.getDecorView();
      decorView.getClass();
      decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
      window = this.getWindow();
      window.getClass();
      decorView = window.getDecorView();
      decorView.getClass();
      decorView.setTag(R.id.view_tree_navigation_event_dispatcher_owner, this);
   }

   @Override
   public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
      androidx.lifecycle.LifecycleRegistry current = this.lifecycleRegistry;
      androidx.lifecycle.LifecycleRegistry registry = current;
      // The registry is created on first use and again after onStop drops it.
      if(current == null) {
         registry = new androidx.lifecycle.LifecycleRegistry(this);
         this.lifecycleRegistry = registry;
      }

      return registry;
   }

   @Override
   public final void onBackPressed() {
      ((BackPressedCallback)this.backPressedCallback.getValue()).dispatch();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(Build.VERSION.SDK_INT >= 33) {
         BackInvokedDispatcher dispatcher = this.getBackInvokedCompat();
         OnBackInvokedDispatcher onBackInvokedDispatcher = this.getOnBackInvokedDispatcher();
         onBackInvokedDispatcher.getClass();
         dispatcher.attach(onBackInvokedDispatcher);
      }

      // Saved state is restored before ON_CREATE is dispatched, so observers of creation already
      // see it.
      this.stateHolder.restore(savedInstanceState);
      androidx.lifecycle.LifecycleRegistry current = this.lifecycleRegistry;
      androidx.lifecycle.LifecycleRegistry registry = current;
      if(current == null) {
         registry = new androidx.lifecycle.LifecycleRegistry(this);
         this.lifecycleRegistry = registry;
      }

      registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
   }

   @Override
   public final Bundle onSaveInstanceState() {
      Bundle outState = super.onSaveInstanceState();
      outState.getClass();
      this.stateHolder.save(outState);
      return outState;
   }

   @Override
   public final void onStart() {
      super.onStart();
      androidx.lifecycle.LifecycleRegistry current = this.lifecycleRegistry;
      androidx.lifecycle.LifecycleRegistry registry = current;
      if(current == null) {
         registry = new androidx.lifecycle.LifecycleRegistry(this);
         this.lifecycleRegistry = registry;
      }

      // ON_RESUME carries the registry from CREATED through STARTED to RESUMED in one call.
      registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
   }

   @Override
   public void onStop() {
      androidx.lifecycle.LifecycleRegistry current = this.lifecycleRegistry;
      androidx.lifecycle.LifecycleRegistry registry = current;
      if(current == null) {
         registry = new androidx.lifecycle.LifecycleRegistry(this);
         this.lifecycleRegistry = registry;
      }

      // ON_DESTROY is dispatched before super.onStop, then the registry is dropped so getLifecycle
      // or the next onCreate builds a new one in the INITIALIZED state.
      registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
      this.lifecycleRegistry = null;
      super.onStop();
   }

   @Override
   public void setContentView(int layoutResId) {
      // Owners are tagged before the content is attached, so views find them as soon as they are
      // inflated or attached.
      this.setViewTreeOwners();
      super.setContentView(layoutResId);
   }

   @Override
   public void setContentView(View view) {
      view.getClass();
      this.setViewTreeOwners();
      super.setContentView(view);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      view.getClass();
      this.setViewTreeOwners();
      super.setContentView(view, params);
   }

   private void callSuperOnBackPressed() {
      super.onBackPressed();
   }
}
