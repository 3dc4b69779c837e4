package com.melsavik.ui;

import android.content.pm.PackageManager;

/*
 * Not built. R8 merged these library internals into AppUtils; they were moved here unchanged. No
 * app code calls them (their callers are other library copies: IoDispatcher2, CoroutineDispatcher,
 * CssSelectorEvaluator, TaggedValue, ParcelableCodes, AtomicFieldUpdaterHelper/AtomicUpdaterHelper,
 * SystemBarsController), and the served libraries run their own:
 * - eventTypeName (and the XMLStreamConstants it reads): aalto/StAX's event type names;
 * - unwrapSingleElement, serialKindOf: kotlinx-serialization-json's WriteMode selection;
 * - requirePositive, NO_OWNER: kotlinx-coroutines (limitedParallelism check, Mutex owner marker);
 * - ensureParentDirs, mapFileUri, trimOrNull, appendQueryParams: okio/OkHttp and androidx
 *   (TypefaceCompatUtil.mmap) helpers; getParcelableCompat: androidx BundleCompat;
 * - isWearOs and the cached* flags, cachedString, fromCodeThree/fromCodeSix: Play services'
 *   DeviceProperties, process name and enum-code lookups; lowerOrEmpty/trimLower: jsoup's
 *   Normalizer;
 * - the instance part (compareAndSet*, setNext, setOwnerThread, casLoop; AtomicFieldUpdaterHelper's
 *   base): Guava AbstractFuture's AtomicHelper.
 */
abstract class AppUtilsLibraryCopy implements javax.xml.stream.XMLStreamConstants {

  public static final com.melsavik.ui.PurchaseUpdateParams NO_OWNER = new com.melsavik.ui.PurchaseUpdateParams("NO_OWNER", (byte) 4);

  public static java.lang.String cachedString;

  public static java.lang.Boolean cachedCnFlag;

  public static java.lang.Boolean cachedHardwareFlag;

  public static java.lang.Boolean cachedSystemFlag;

  public static java.lang.Boolean cachedWatchFlag;

  public static java.lang.Boolean cachedPlatformFlag;

  /**
   * Inline descriptors are unwrapped through element 0 recursively; contextual ones are checked
   * and returned unchanged.
   */
  public static final com.melsavik.ui.TypeDescriptor unwrapSingleElement(
      com.melsavik.ui.TypeDescriptor descriptor,
    com.melsavik.ui.TypeModule module) {
    descriptor.getClass();
    module.getClass();
    if (CollectionUtils.areEqual(descriptor.getKind(),
      KindConstants.CONTEXTUAL)) {
      AppState.checkDescriptor(descriptor);
      return descriptor;
    } else return descriptor.isInline() ? unwrapSingleElement(descriptor.getElementDescriptor(0), module) : descriptor;
  }

  public static final void requirePositive(int n) {
    if (1 <= n) return;
    // Throws for zero and negatives; only n >= 1 returns normally.
    com.melsavik.ui.ExceptionThrower.throwIllegalArgumentOf(com.melsavik.ui.CodecUtils.concatIntString(n, "Expected positive parallelism level, but got "));
  }

  /**
   * mkdirs may fail because the directory already exists, so success is judged by isDirectory
   * afterward.
   */
  public static void ensureParentDirs(final java.io.File file)
    throws java.io.IOException {
    final java.io.File canonicalParent =
      file.getCanonicalFile().getParentFile();
    if (canonicalParent != null) {
      canonicalParent.mkdirs();
      if (!canonicalParent.isDirectory()) {
        com.melsavik.ui.FileErrors.throwWithFile(file,
          "Unable to create parent directories of ");
        return;
      }
    }
  }

  public static java.lang.String eventTypeName(final int eventType) {
    switch (eventType) {
      case START_ELEMENT:
      return "START_ELEMENT";
      case END_ELEMENT:
      return "END_ELEMENT";
      case PROCESSING_INSTRUCTION:
      return "PROCESSING_INSTRUCTION";
      case CHARACTERS:
      return "CHARACTERS";
      case COMMENT:
      return "COMMENT";
      case SPACE:
      return "SPACE";
      case START_DOCUMENT:
      return "START_DOCUMENT";
      case END_DOCUMENT:
      return "END_DOCUMENT";
      case ENTITY_REFERENCE:
      return "ENTITY_REFERENCE";
      case DTD:
      return "DTD";
      case CDATA:
      return "CDATA";
      default:
      // Unknown event types are shown as the number in brackets.
      return StringUtils.surround(eventType, "[", "]");
    }
  }

  public static java.lang.Object getParcelableCompat(
      android.os.Bundle bundle,
      java.lang.String key) {
    // On API 34 and later a separate helper is used; below that, a value that is not an
    // ActivityResultData yields null.
    if (android.os.Build.VERSION.SDK_INT >= 34) return bundle.getParcelable(key, com.melsavik.ui.ActivityResultData.class);
    final android.os.Parcelable parcelable = bundle.getParcelable(key);
    if (com.melsavik.ui.ActivityResultData.class.isInstance(parcelable)) return parcelable;
    return null;
  }

  public static boolean isWearOs(final android.content.Context context) {
    final PackageManager pm = context.getPackageManager();
    // The watch flag is cached but does not affect the result; only the cached "cn.google" feature
    // on API 30 and later decides it.
    if (cachedWatchFlag == null) {
      cachedWatchFlag =
        pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
    java.lang.Boolean isCn = cachedCnFlag;
    if (isCn == null) {
      isCn = context.getPackageManager()
        .hasSystemFeature("cn.google");
      cachedCnFlag = isCn;
    }
    return isCn && android.os.Build.VERSION.SDK_INT >= 30;
  }

  public static java.lang.String lowerOrEmpty(final java.lang.String value) {
    return value != null ? value.toLowerCase(java.util.Locale.ROOT) : "";
  }

  public static java.nio.MappedByteBuffer mapFileUri(
      final android.content.Context context, final android.net.Uri uri) {
    try {
      final android.content.ContentResolver resolver =
        context.getContentResolver();
      try (android.os.ParcelFileDescriptor pfd =
          resolver.openFileDescriptor(uri, "r", null)) {
        // openFileDescriptor may return null; that yields null here, as any IOException does.
        if (pfd == null) return null;
        try (java.io.FileInputStream inputStream =
            new java.io.FileInputStream(pfd.getFileDescriptor())) {
          final java.nio.channels.FileChannel channel = inputStream.getChannel();
          final long size = channel.size();
          // The mapping stays valid after the channel and descriptor close.
          return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0L, size);
        }
      }
    } catch (final java.io.IOException e) {
      return null;
    }
  }

  public static java.lang.String trimLower(final java.lang.String value) {
    return lowerOrEmpty(value).trim();
  }

  public static final com.melsavik.ui.JsonWriteKind serialKindOf(
      final com.melsavik.ui.JsonFormat format, final com.melsavik.ui.TypeDescriptor desc) {
    desc.getClass();
    final LocaleHelper kind = desc.getKind();
    if (kind instanceof com.melsavik.ui.PolymorphicDescriptorKind) return com.melsavik.ui.JsonWriteKind.POLY_OBJ;

    else if (CollectionUtils.areEqual(kind,
      TagType.LIST_KIND)) return com.melsavik.ui.JsonWriteKind.LIST;

    else if (CollectionUtils.areEqual(kind,
      TagType.MAP_KIND)) {
      final com.melsavik.ui.TypeDescriptor keyDescriptor = unwrapSingleElement(desc.getElementDescriptor(0),
        format.module);
      final LocaleHelper keyKind = keyDescriptor.getKind();
      if (keyKind instanceof com.melsavik.ui.PrimitiveDescriptorKind || CollectionUtils.areEqual(keyKind,
        KindConstants.ENUM)) return com.melsavik.ui.JsonWriteKind.MAP;
      else throw new com.melsavik.ui.JsonFormatException("Value of type \'" + keyDescriptor.getSerialName() + "\' can\'t be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is \'" + keyDescriptor.getKind() + "\'.\nUse \'allowStructuredMapKeys = true\' in \'Json {}\' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    } else return com.melsavik.ui.JsonWriteKind.OBJ;
  }

  public static void appendQueryParams(final java.util.List list,
      final java.lang.StringBuilder builder) {
    // list holds alternating names and values, so its length must be even; a null value writes the
    // name without '='.
    final com.melsavik.ui.IntStepRange range = AppState.step(AppState.until(0, list.size()), 2);
    int index = range.first;
    final int last = range.last;
    final int step = range.step;
    if (step > 0 && index <= last || step < 0 && last <= index) {
      while (true) {
        java.lang.String name = (String) list.get(index);
        java.lang.String value = (String) list.get(index + 1);
        if (index > 0) builder.append('&');
        builder.append(name);
        if (value != null) {
          builder.append('=');
          builder.append(value);
        }
        if (index == last) return;
        index += step;
      }
    }
  }

  /**
   * Trims chars up to and including space at both ends; returns null when the whole string is
   * blank or empty.
   */
  public static java.lang.String trimOrNull(final java.lang.String value) {
    final int len = value.length();
    int first = 0;
    while (first < len) {
      if (value.charAt(first) <= ' ') {
        ++first;
      } else {
        int last = len - 1;
        if (value.charAt(last) <= ' ') while (true) {
          final int j = last - 1;
          if (j <= first || value.charAt(j) > ' ') break;
          last = j;
        } else {
          if (first == 0) return value;

          return value.substring(first);
        }
        // substring's end is exclusive, so the end index is dropped along with the trailing
        // whitespace after it.
        return value.substring(first, last);
      }
    }
    return null;
  }

  /**
   * Maps code 0..2 to 1..3; any other code falls back to 1.
   */
  public static int fromCodeThree(int code) {
    int[] values = new int[]{1, 2, 3};

    for (int index = 0; index < 3; ++index) {
      int value = values[index];
      int valueCode = value - 1;
      if (value == 0) throw null;

      if (valueCode == code) return value;
    }
    return 1;
  }

  public static boolean casLoop(
    java.util.concurrent.atomic.AtomicReferenceFieldUpdater updater,
    com.melsavik.ui.AtomicStateHolder holder,
    java.lang.Object expected, java.lang.Object update) {
    // Retries only while the field still holds expected; once another thread changes it, returns
    // false.
    do {
      if (updater.compareAndSet(holder, expected, update)) {
        return true;
      }
    } while (updater.get(holder) == expected || updater.get(holder) == expected);
    return false;
  }

  public static int fromCodeSix(int code) {
    int[] values = new int[]{1, 2, 3, 4, 5, 6};

    for (int index = 0; index < 6; ++index) {
      int value = values[index];
      int valueCode = value - 1;
      if (value == 0) throw null;

      if (valueCode == code) return value;
    }
    return 1;
  }

  /**
   * These setters use the future's monitor as a lock-based compare-and-set, comparing by
   * reference.
   */
  public boolean compareAndSetState(com.melsavik.ui.FutureCore future,
    com.melsavik.ui.FutureListener expect, com.melsavik.ui.FutureListener value) {
    synchronized (future) {
      if (future.listeners != expect) return false;

      future.listeners = value;
    }
    return true;
  }

  public boolean compareAndSetValue(com.melsavik.ui.FutureCore future,
      java.lang.Object expect, java.lang.Object value) {
    synchronized (future) {
      if (future.value != expect) return false;

      future.value = value;
    }
    return true;
  }

  public boolean compareAndSetResult(com.melsavik.ui.FutureCore future,
    com.melsavik.ui.FutureWaiter expect, com.melsavik.ui.FutureWaiter value) {
    synchronized (future) {
      if (future.waiters != expect) return false;

      future.waiters = value;
    }
    return true;
  }

  public void setNext(com.melsavik.ui.FutureWaiter waiter, com.melsavik.ui.FutureWaiter value) {
    waiter.next = value;
  }

  public void setOwnerThread(com.melsavik.ui.FutureWaiter waiter, java.lang.Thread value) {
    waiter.thread = value;
  }
}
