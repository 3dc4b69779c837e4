/*
 * Declares one boolean feature flag, default false, created once from the default FlagProvider2.
 */
package com.melsavik.ui;

public final class MeasurementFlags3 {
   public static final FeatureFlag removeConflictingApisFlag;

   static {
      FlagProvider2 configProvider = FlagProvider2.DEFAULT;
      removeConflictingApisFlag = configProvider.createBooleanFlag("measurement.remove_conflicting_first_party_apis.dev", false);
   }
}
