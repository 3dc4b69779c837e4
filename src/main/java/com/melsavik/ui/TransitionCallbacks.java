/*
 * Callbacks for adding, removing, updating, opening and closing transitions; onChange defaults to
 * onRemove.
 */
package com.melsavik.ui;

public interface TransitionCallbacks {
   void onAdd(Transition3 transition);

   void onRemove(Transition3 transition);

   void onUpdate(Transition3 transition);

   void onOpen();

   void onClose();

   default void onChange(Transition3 transition) {
      this.onRemove(transition);
   }
}
