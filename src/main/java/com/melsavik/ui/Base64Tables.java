package com.melsavik.ui;

/**
 * Holds the standard Base64 alphabet bytes; the URL-safe variant is encoded but not kept.
 */
public abstract class Base64Tables {
  public static final byte[] standardAlphabet;

  static {
    ByteStrings instance = ByteStrings.INSTANCE;
    standardAlphabet =
        TextBytes.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
        .data;
    TextBytes.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
