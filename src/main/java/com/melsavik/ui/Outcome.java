/*
 * Pairs a success flag with an optional throwable; SUCCESS and FAILURE are shared throwable-free
 * instances, unless FeatureFlags.disableSharedInstances leaves both null.
 */
package com.melsavik.ui;

public final class Outcome {

  static public  Outcome FAILURE;
  static public  Outcome SUCCESS;
  static {
    if (FeatureFlags.disableSharedInstances) {
      FAILURE = null;
      SUCCESS = null;
    } else {
      FAILURE = new Outcome(null, false);
      SUCCESS = new Outcome(null, true);
    }
  }

  public final boolean success;
  public final Throwable throwable;

  public Outcome(Throwable aThrowable, boolean success) {
    this.success = success;
    this.throwable = aThrowable;
  }

}
