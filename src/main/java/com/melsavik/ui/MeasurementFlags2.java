/*
 * Defines one shared config flag, created by FlagRegistry's factory with default false.
 */
package com.melsavik.ui;

public final class MeasurementFlags2 {

 public static final ConfigFlag EDPB_SERVICE_FLAG = FlagRegistry.factory.createFlag("measurement.edpb.service", false);
 
}
