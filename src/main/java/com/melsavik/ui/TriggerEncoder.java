/*
 * Stateless shared encoder that writes a trigger's integer field under the key "trigger".
 */
package com.melsavik.ui;

import java.io.IOException;

public final class TriggerEncoder implements EventEncoder
{
  public static final TriggerEncoder INSTANCE = new TriggerEncoder();
  public static final FieldKey	TRIGGER_KEY				= FieldKey.of("trigger");

  @Override
  public final void encode(Object aObject, Object aObject2) throws IOException
  {
    TriggerBase input = (TriggerBase) aObject;
    ValueWriter output = (ValueWriter) aObject2;
    
    // The casts require a ProfilingTrigger input and a ValueWriter output.
    output.writeInt(TRIGGER_KEY, ((ProfilingTrigger) input).trigger);
  }
}
