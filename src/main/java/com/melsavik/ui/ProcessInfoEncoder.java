/*
 * Stateless encoder that writes a ProcessDetailsValue's process name, pid, importance and
 * default-process flag through a ValueWriter, under the fixed field names held in the static
 * descriptors.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class ProcessInfoEncoder implements Encoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldDescriptor PROCESS_NAME = FieldDescriptor.of("processName");
    public static final FieldDescriptor PID = FieldDescriptor.of("pid");
    public static final FieldDescriptor IMPORTANCE = FieldDescriptor.of("importance");
    public static final FieldDescriptor DEFAULT_PROCESS = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ProcessDetailsValue processDetails = (ProcessDetailsValue) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        // The order of these writes fixes the order in which fields reach the writer: the name as
        // an object, pid and importance as ints, then the flag as a boolean.
        valueWriter.writeObject(PROCESS_NAME, processDetails.processName);
        valueWriter.writeInt(PID, processDetails.pid);
        valueWriter.writeInt(IMPORTANCE, processDetails.importance);
        valueWriter.writeBoolean(DEFAULT_PROCESS, processDetails.defaultProcess);
    }
}
