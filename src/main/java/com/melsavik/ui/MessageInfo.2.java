package com.melsavik.ui;

public final class MessageInfo {
   public final MessageDescriptor info;
   public final MessageBase message;

   /**
    * The descriptor is keyed by the message's runtime class, not its declared type.
    */
   public MessageInfo(ProtoReader message, String info, Object[] objects) {
      this.message = message;
      Class messageClass = message.getClass();
      this.info = new MessageDescriptor(messageClass, info, objects);
   }
}
