/*
 * Writes one crash stack frame into a ValueWriter through the CrashRecord view of the value: pc
 * and offset as longs, symbol and file as objects, importance as an int, always in the order pc,
 * symbol, file, offset, importance. The encoder keeps no state, so the single INSTANCE serves
 * every frame.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class CrashFrameEncoder implements Encoder {
   public static final FieldDescriptor fileKey = FieldDescriptor.of("file");
   public static final CrashFrameEncoder INSTANCE = new CrashFrameEncoder();
   public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");
   public static final FieldDescriptor offsetKey = FieldDescriptor.of("offset");
   public static final FieldDescriptor pcKey = FieldDescriptor.of("pc");
   public static final FieldDescriptor symbolKey = FieldDescriptor.of("symbol");

   @Override
   public final void encode(Object value, Object writerObject) throws IOException {
      CrashInfo frame = (CrashInfo)value;
      ValueWriter writer = (ValueWriter)writerObject;
      long pc = ((CrashRecord)frame).pc;
      writer.writeLong(pcKey, pc);
      CrashRecord record = (CrashRecord)frame;
      String symbol = record.symbol;
      writer.writeObject(symbolKey, symbol);
      writer.writeObject(fileKey, record.file);
      writer.writeLong(offsetKey, record.offset);
      writer.writeInt(importanceKey, record.importance);
   }
}
