package com.melsavik.ui;

import android.content.Context;

/*
 * Not built. R8 merged these library functions into ValueMapper2 (the same variant byte picks the
 * role); cases 15 to 18 and the default branch were moved here unchanged. They are Play services'
 * (measurement / phenotype): 15 resolves and caches the measurement package
 * (com.google.android.gms.measurement), 16 is a flag-registry read that gives "", 17 converts a
 * flag config into its FlagConfigMessage proto (entries typed long/boolean/double/string/bytes),
 * the default turns a StatusException with code 29514 into an empty StatusResponse stamped now.
 * MeasurementCache, PackageResolver, FlagRegistry, FlagConfig, FlagConfigMessage, FlagEntryMessage,
 * StatusResponse and StatusRecord are not in the tree. No app code creates these variants: the
 * constants COPY_FILE..COPY_GUID (15-18) are read only by SettingsCache (the flags library's
 * config cache, off the start path); the served Play services libraries run their own.
 */
final class ValueMapper2LibraryCopy implements Mapper {
 public final byte variant;

 ValueMapper2LibraryCopy(byte variant) {
  this.variant = variant;
 }

 @Override
 public final Object apply(Object obj) {
  switch (variant) {
   case 15:
    Context context = (Context) obj;
    // Double-checked lookup: the package resolution runs at most once per process unless it
    // returns null, in which case it is retried on the next call.
    String str = MeasurementCache.cachedValue;
    if (str == null) {
     synchronized (MeasurementCache.class) {
      str = MeasurementCache.cachedValue;
      if (str == null) {
       str = PackageResolver.resolve(context, "com.google.android.gms.measurement");
       MeasurementCache.cachedValue = str;
      }
     }
    }
    return str;
   case 16:
    Context appContext = (Context) obj;
    FlagRegistry registry = MeasurementConfig.registry;
    // Always returns an empty string. The context and registry are read but not used.
    return "";
   case 17:
    FlagConfig config = (FlagConfig) obj;
    TaskBase builder = FlagConfigMessage.newBuilder();
    // A null config builds an empty message instead of failing.
    if (config == null) {
     return (FlagConfigMessage) builder.build();
    }
    for (FlagEntry entry : (Iterable<FlagEntry>) config.getFlags()) {
     TaskBase entryBuilder = FlagEntryMessage.newBuilder();
     String entryName = entry.getName();
     // copyOnWrite must precede each setter so the builder's instance is private before it is
     // mutated.
     entryBuilder.copyOnWrite();
     ((FlagEntryMessage) entryBuilder.instance).setName(entryName);
     int valueType = entry.getValueType();
     // Value types are 1-based: 1 long, 2 boolean, 3 double, 4 string, 5 bytes.
     int typeIndex = valueType - 1;
     if (valueType == 0) {
      throw null;
     } else if (typeIndex == 0) {
      long longValue = entry.getLongValue();
      entryBuilder.copyOnWrite();
      ((FlagEntryMessage) entryBuilder.instance).setLongValue(longValue);
     } else if (typeIndex == 1) {
      boolean booleanValue = entry.getBooleanValue();
      entryBuilder.copyOnWrite();
      ((FlagEntryMessage) entryBuilder.instance).setBooleanValue(booleanValue);
     } else if (typeIndex == 2) {
      double doubleValue = entry.getDoubleValue();
      entryBuilder.copyOnWrite();
      ((FlagEntryMessage) entryBuilder.instance).setDoubleValue(doubleValue);
     } else if (typeIndex == 3) {
      String stringValue = entry.getStringValue();
      entryBuilder.copyOnWrite();
      ((FlagEntryMessage) entryBuilder.instance).setStringValue(stringValue);
     } else if (typeIndex == 4) {
      ByteBlob bytesValue = entry.getBytesValue();
      entryBuilder.copyOnWrite();
      ((FlagEntryMessage) entryBuilder.instance).setBytesValue(bytesValue);
     } else {
      // Any type above 5 aborts the whole conversion, not just the entry.
      ExceptionThrower.throwIllegalStateMessage("No known flag type");
      return null;
     }
     FlagEntryMessage entryMessage = (FlagEntryMessage) entryBuilder.build();
     builder.copyOnWrite();
     ((FlagConfigMessage) builder.instance).addFlag(entryMessage);
    }
    String configName = config.getName();
    builder.copyOnWrite();
    ((FlagConfigMessage) builder.instance).setName(configName);
    String tag = config.getTag();
    builder.copyOnWrite();
    ((FlagConfigMessage) builder.instance).setTag(tag);
    long timestamp = config.getTimestamp();
    builder.copyOnWrite();
    ((FlagConfigMessage) builder.instance).setTimestamp(timestamp);
    // The payload is set only when present, leaving the field unset otherwise.
    if (config.hasPayload()) {
     ByteBlob payload = config.getPayload();
     builder.copyOnWrite();
     ((FlagConfigMessage) builder.instance).setPayload(payload);
    }
    return (FlagConfigMessage) builder.build();
   default:
    StatusException e = (StatusException) obj;
    // Only this status code is turned into a response stamped with the current time. Any other
    // status is rethrown.
    if (e.statusCode == 29514) {
     TaskBase responseBuilder = StatusResponse.newBuilder();
     TaskBase recordBuilder = StatusRecord.newBuilder();
     long currentTimeMillis = System.currentTimeMillis();
     recordBuilder.copyOnWrite();
     ((StatusRecord) recordBuilder.instance).setTimestamp(currentTimeMillis);
     responseBuilder.copyOnWrite();
     ((StatusResponse) responseBuilder.instance).setRecord((StatusRecord) recordBuilder.build());
     return (StatusResponse) responseBuilder.build();
    }
    throw e;
  }
 }
}
