/*
 * Writes a DeviceInfo into an EncoderContext under four named keys: platform as an int, version
 * and buildVersion as objects, and jailbroken as a boolean.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class DeviceInfoEncoder implements Encoder {
   /**
    * One shared instance; the encoder keeps no per-call state.
    */
   public static final DeviceInfoEncoder INSTANCE;
   public static final FieldDescriptor platformKey;
   public static final FieldDescriptor versionKey;
   public static final FieldDescriptor buildVersionKey;
   public static final FieldDescriptor jailbrokenKey;


   @Override
   public final void encode(Object data, Object object) throws IOException {
      // Any data that is not a DeviceInfo fails with ClassCastException.
      AbstractBase5 abstractdata = (AbstractBase5)data;
      EncoderContext context = (EncoderContext)object;
      context.writeInt(platformKey, ((DeviceInfo)abstractdata).platform);
      context.writeObject(versionKey, ((DeviceInfo)abstractdata).version);
      context.writeObject(buildVersionKey, ((DeviceInfo)abstractdata).buildVersion);
      context.writeBoolean(jailbrokenKey, ((DeviceInfo)abstractdata).jailbroken);
   }

   static {
      INSTANCE = new DeviceInfoEncoder();
      platformKey = FieldDescriptor.of("platform");
      versionKey = FieldDescriptor.of("version");
      buildVersionKey = FieldDescriptor.of("buildVersion");
      jailbrokenKey = FieldDescriptor.of("jailbroken");
   }
}
