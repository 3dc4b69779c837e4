/*
 * Encodes a stack frame record as three fields, name, importance and frames, through a shared
 * stateless INSTANCE.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class StackFrameEncoder implements FieldEncoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();
    public static final EncodedField NAME_KEY = EncodedField.of("name");
    public static final EncodedField IMPORTANCE_KEY = EncodedField.of("importance");
    public static final EncodedField FRAMES_KEY = EncodedField.of("frames");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts must hold, the record to StackFrame and the writer to ValueWriter; importance
        // goes through writeInt and the other two through writeObject.
        StackFrameBase stackFrameBase = (StackFrameBase) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(NAME_KEY, ((StackFrame) stackFrameBase).name);
        valueWriter.writeInt(IMPORTANCE_KEY, ((StackFrame) stackFrameBase).importance);
        valueWriter.writeObject(FRAMES_KEY, ((StackFrame) stackFrameBase).frames);
    }
}
