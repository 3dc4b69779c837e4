/*
 * Pairs a message with a descriptor built from the message's runtime class, an info string and an
 * object array.
 */
package com.melsavik.ui;

public final class MessageInfo4 {
   public final MessageDescriptor info;
   public final MessageBase message;

   public MessageInfo4(ProtoReader message, String info, Object[] objects) {
      this.message = message;
      Class messageClass = message.getClass();
      this.info = new MessageDescriptor(messageClass, info, objects);
   }
}
