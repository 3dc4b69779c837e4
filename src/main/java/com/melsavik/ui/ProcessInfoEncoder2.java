/*
 * Serializes a ProcessInfo through an EncoderContext as four named fields, in this order:
 * processName as an object, pid and importance as ints, defaultProcess as a boolean. A single
 * shared INSTANCE is used; value and output are cast directly, so other types throw
 * ClassCastException.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class ProcessInfoEncoder2 implements Encoder {
  public static final ProcessInfoEncoder2 INSTANCE = new ProcessInfoEncoder2();

  public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");

  public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");

  public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");

  public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");

  @Override
  public final void encode(Object value, Object output) throws IOException {
    ProcessInfo pi = (ProcessInfo) value;
    EncoderContext ec = (EncoderContext) output;
    ec.writeObject(PROCESS_NAME_KEY, pi.processName);
    ec.writeInt(PID_KEY, pi.pid);
    ec.writeInt(IMPORTANCE_KEY, pi.importance);
    ec.writeBoolean(DEFAULT_PROCESS_KEY, pi.defaultProcess);
  }
}
