/*
 * Encodes a CacheSizeInfo by writing its current and maximum cache sizes to an
 * ObjectEncoderContext. Each value goes under a FieldDescriptor whose properties carry a ProtoTag
 * of 1 or 2.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheSizeEncoder implements Encoder {
  public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
  public static final FieldDescriptor CURRENT_CACHE_SIZE_BYTES_KEY;
  public static final FieldDescriptor MAX_CACHE_SIZE_BYTES_KEY;

  static {
    // Each descriptor gets an immutable property map that holds only its ProtoTagValue, keyed by
    // the ProtoTag class. The current size gets tag 1.
    ProtoTagBuilder currentBuilder = ProtoTagBuilder.builder();
    currentBuilder.tag = 1;
    ProtoTagValue currentTag = currentBuilder.build();
    HashMap currentProperties = new HashMap<>();
    currentProperties.put(ProtoTag.class, currentTag);
    // The HashMap is copied and wrapped as unmodifiable, so the descriptor's properties cannot
    // change after the class is initialized.
    CURRENT_CACHE_SIZE_BYTES_KEY = new FieldDescriptor("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(currentProperties)));
    ProtoTagBuilder maxBuilder = ProtoTagBuilder.builder();
    maxBuilder.tag = 2;
    ProtoTagValue maxTag = maxBuilder.build();
    HashMap maxProperties = new HashMap<>();
    maxProperties.put(ProtoTag.class, maxTag);
    MAX_CACHE_SIZE_BYTES_KEY = new FieldDescriptor("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(maxProperties)));
  }

  @Override
  public final void encode(Object value, Object target) throws IOException {
    CacheSizeInfo info = (CacheSizeInfo) value;
    ObjectEncoderContext context = (ObjectEncoderContext) target;
    // The current size is written before the maximum, following tag order 1 then 2.
    context.add(CURRENT_CACHE_SIZE_BYTES_KEY, info.currentCacheSizeBytes);
    context.add(MAX_CACHE_SIZE_BYTES_KEY, info.maxCacheSizeBytes);
  }
}
