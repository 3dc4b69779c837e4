/*
 * Lazy holder that is safe across threads. The first getValue runs the initializer under a lock
 * and caches the result; later calls return the cached value without locking.
 * UninitializedValue.INSTANCE marks the not-yet-computed state. Serialization writes an
 * InitializedLazyValue that holds the computed value.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class SynchronizedLazyValue implements LazyValue, Serializable {
   /**
    * Declared volatile so a value written under the lock is visible to the unlocked fast-path
    * read.
    */
   public volatile Object _value;
   public Initializer initializer;
   public final Object lock;

   public SynchronizedLazyValue(Initializer initializer) {
      this.initializer = initializer;
      this._value = UninitializedValue.INSTANCE;
      this.lock = this;
   }

   /**
    * Serializing forces initialization, so the written form always carries a computed value.
    */
   private final Object writeReplace() {
      return new InitializedLazyValue(this.getValue());
   }

   public final boolean isInitialized() {
      boolean initialized;
      if (this._value != UninitializedValue.INSTANCE) {
         initialized = true;
      } else {
         initialized = false;
      }

      return initialized;
   }

   @Override
   public final Object getValue() {
      Object value = this._value;
      UninitializedValue uninitialized = UninitializedValue.INSTANCE;
      if (value != uninitialized) {
         return value;
      }

      Object result;
      synchronized (this.lock) {
         // Re-read inside the lock because another thread may have finished initializing between
         // the first check and acquiring the lock; a completed initialization is never repeated.
         result = this._value;
         if (result == uninitialized) {
            Initializer initializer = this.initializer;
            result = initializer.invoke();
            this._value = result;
            // Dropping the initializer after use releases whatever it references.
            this.initializer = null;
         }
      }

      return result;
   }

   @Override
   public final String toString() {
      String text;
      if (this.isInitialized()) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
