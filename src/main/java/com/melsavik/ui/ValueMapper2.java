package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Skill;
import com.melsavik.model.Tab;
import com.melsavik.model.ValueRange;

/**
 * One mapper whose behaviour is picked by the variant byte. Most variants copy or extract a value
 * from the argument; the named constants cover variants 15 to 18.
 */
public final class ValueMapper2 implements Mapper {
 public static final ValueMapper2 COPY_FILE = new ValueMapper2((byte) 15);
 public static final ValueMapper2 COPY_NOTE = new ValueMapper2((byte) 16);
 public static final ValueMapper2 COPY_FLAG = new ValueMapper2((byte) 17);
 public static final ValueMapper2 COPY_GUID = new ValueMapper2((byte) 18);
 public final byte variant;

 @Override
 public final Object apply(Object obj) {
  switch (variant) {
   case 0:
    return ((CheckableItem) obj).value;
   case 1:
    ClientResultTask source = (ClientResultTask) obj;
    ClientResultTask result = new ClientResultTask();
    result.id = source.id;
    result.guid = source.guid;
    result.name = source.name;
    result.title = source.title;
    result.description = source.description;
    result.type = source.type;
    result.value = source.value;
    result.position = source.position;
    result.color = source.color;
    result.state = source.state;
    result.extra = source.extra;
    return result;
   case 2:
    return ChipItem.copyOf((ChipItem) obj);
   case 3:
    return ChipItem.copyOf((ChipItem) obj);
   case 4:
    ChipItem chip = (ChipItem) obj;
    ChipItem copy = ChipItem.copyOf(chip);
    copy.selected = chip.selected;
    return copy;
   case 5:
    ChipItem chip5 = (ChipItem) obj;
    ChipItem copy5 = ChipItem.copyOf(chip5);
    copy5.selected = chip5.selected;
    return copy5;
   case 6:
    ChipItem chip6 = (ChipItem) obj;
    ChipItem copy6 = ChipItem.copyOf(chip6);
    copy6.selected = chip6.selected;
    return copy6;
   case 7:
    return ((Skill) obj).getId();
   case 8:
    Tab tab = (Tab) obj;
    // A null tab maps to an empty string rather than null.
    return tab != null ? tab.getGuid() : "";
   case 9:
    TypedValue2 numeric = (TypedValue2) obj;
    // Yields 0.0 when the flag is false, whatever the decimal holds. It throws if flag is null.
    return numeric.flag.booleanValue() ? numeric.decimal.doubleValue() : 0.0;
   case 10:
   case 11:
    return TypedValue2.copy((TypedValue2) obj);
   case 12:
    return ((ColumnConfig) obj).getGuid();
   case 13:
    TabItem item = (TabItem) obj;
    TabItem copy13 = new TabItem();
    copy13.id = item.id;
    copy13.name = item.name;
    copy13.color = item.color;
    copy13.position = item.position;
    copy13.visible = item.visible;
    return copy13;
   case 14:
    ValueRange range = (ValueRange) obj;
    return new ValueRange(range);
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

 public ValueMapper2(byte variant) {
  this.variant = variant;
 }
}
