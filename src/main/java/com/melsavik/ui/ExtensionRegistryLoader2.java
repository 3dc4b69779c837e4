package com.melsavik.ui;

public abstract class ExtensionRegistryLoader2 {
   // Null when the full protobuf runtime is not on the classpath
   public static final Class EXTENSION_REGISTRY_CLASS;

   static {
      Class registryClass = null;

      // The class is looked up by name, so this class loads without the full runtime present.
      try {
         registryClass = Class.forName("com.google.protobuf.ExtensionRegistry");
      } catch (ClassNotFoundException e) {
      }
      EXTENSION_REGISTRY_CLASS = registryClass;
   }
}
