/*
 * Serializes a client-info value into a ValueWriter as two named entries, clientType first and
 * then androidClientInfo, both read through the ExpressionData view of the value. The shared
 * INSTANCE and static key descriptors hold no per-call state.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class ClientInfoEncoder implements Encoder {
   public static final FieldDescriptor androidInfoKey = FieldDescriptor.of("androidClientInfo");
   public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
   public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");

   @Override
   public final void encode(Object value, Object writerObject) throws IOException {
      ExpressionBase clientInfo = (ExpressionBase)value;
      ValueWriter writer = (ValueWriter)writerObject;
      PushProvider clientType = ((ExpressionData)clientInfo).clientType;
      writer.writeObject(clientTypeKey, clientType);
      AndroidClientInfo androidClientInfo = ((ExpressionData)clientInfo).androidClientInfo;
      writer.writeObject(androidInfoKey, androidClientInfo);
   }
}
