/*
 * Contract for looking up per-class MessageInfo3 and testing class support.
 */
package com.melsavik.ui;

public interface ClassResolver {
   MessageInfo3 forClass(Class type);

   boolean isSupported(Class type);
}
