/*
 * A GeneratedMessageBuilder that only passes its parent to the superclass.
 */
package com.melsavik.ui;

public final class ServiceWrapper extends GeneratedMessageBuilder
{
    public ServiceWrapper(MessageParent parent2)
    {
      super(parent2);
    }
}
