/*
 * Builds the message-info factory used for schema lookup. It first tries to get the protobuf
 * DescriptorMessageInfoFactory singleton by reflection through its getInstance method. If the
 * class or method is missing, or the call fails, it uses the shared fallbackFactory instead. The
 * result is combined with LegacyFactory.DEFAULT, in that order, into one CombinedInfoFactory.
 */
package com.melsavik.ui;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class MessageInfoRegistry {

   public static final LegacyFactory fallbackFactory = new LegacyFactory((byte) 1);
   public final CombinedInfoFactory messageInfoFactory;

   public MessageInfoRegistry() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      SchemaInfoFactory descriptorFactory;
      Object instance;
      try {
         Class factoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
         String str = "getInstance";
         instance = factoryClass.getDeclaredMethod(str, new Class[0]).invoke(null, new Object[0]);
         descriptorFactory = (SchemaInfoFactory) instance;
      } catch (Exception e) {
         descriptorFactory = fallbackFactory;
      }
      CombinedInfoFactory combinedFactory = new CombinedInfoFactory();

      SchemaInfoFactory defaultFactory = LegacyFactory.DEFAULT;
      SchemaInfoFactory[] factories = new SchemaInfoFactory[] {defaultFactory, descriptorFactory};

      Charset charset = ProtoUtil.UTF_8;
      combinedFactory.factories = factories;

      this.messageInfoFactory = combinedFactory;
   }
}
