/*
 * Holds whether the device is rooted and shows the OS release and codename, read live from
 * android.os.Build, in its hash and text form. The constructor requires both platform strings to
 * be non-null but keeps only the flag.
 */
package com.melsavik.ui;

import android.os.Build;

/**
 * Data type to represent the operative system
 */
public final class OsData {
  public final boolean rooted;

  public OsData(boolean rooted) {
    String osRelease = Build.VERSION.RELEASE;
    // Fails fast with a named NullPointerException so that a missing platform string is caught at
    // construction and not later in hashCode or toString.
    if (osRelease == null)
      throw new NullPointerException("Null osRelease");
    String osCodeName = Build.VERSION.CODENAME;
    if (osCodeName == null)
      throw new NullPointerException("Null osCodeName");
    this.rooted = rooted;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OsData) {
      OsData that = (OsData) o;
      return Build.VERSION.RELEASE.equals(Build.VERSION.RELEASE)
          && Build.VERSION.CODENAME.equals(Build.VERSION.CODENAME)
          && this.rooted == that.rooted;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each part is mixed by multiplying by 1000003 and then XOR-ing its hash, so the order of the
    // parts matters. The flag adds 1231 for true or 1237 for false, the same values
    // Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Build.VERSION.RELEASE.hashCode();
    h$ *= 1000003;
    h$ ^= Build.VERSION.CODENAME.hashCode();
    h$ *= 1000003;
    h$ ^= rooted ? 1231 : 1237;
    return h$;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("OsData{");
    result.append("osRelease=");
    result.append(Build.VERSION.RELEASE);
    result.append(", ");
    result.append("osCodeName=");
    result.append(Build.VERSION.CODENAME);
    result.append(", ");
    result.append("isRooted=");
    result.append(rooted);
    result.append("}");
    return result.toString();
  }
}
