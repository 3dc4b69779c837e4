/*
 * Creates one shared lock object, after looking up two charsets.
 */
package com.melsavik.ui;

import java.nio.charset.Charset;

public abstract class CharsetHolder {
  public static final Object LOCK;

  static {
    Charset.forName("UTF-8");
    Charset.forName("ISO-8859-1");
    LOCK = new Object();
  }
}
