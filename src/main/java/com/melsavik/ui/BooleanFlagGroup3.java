/*
 * Creates two feature flags once, when the class is initialized, from the shared builder; each
 * flag gets a string key and the default true.
 */
package com.melsavik.ui;

public final class BooleanFlagGroup3 {

   public static final FeatureFlag storeNullSafelistFlag;
   public static final FeatureFlag storeSafelistFlag;

   static {
      ConnectionCallbacksAdapter builder = FlagProvider2.builder;
      storeNullSafelistFlag = builder.createRequest("measurement.service.store_null_safelist", true);
      storeSafelistFlag = builder.createRequest("measurement.service.store_safelist", true);
   }
}
