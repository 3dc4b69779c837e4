/*
 * Holds the standard Base64 alphabet as a byte array, built once at class load by UTF-8 encoding
 * the alphabet string through okio ByteString.
 */
package com.melsavik.ui;

public abstract class Base64Tables {
  public static final byte[] standardAlphabet;

  static {
    okio.ByteString.Companion instance = okio.ByteString.Companion;
    standardAlphabet =
        okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
        .toByteArray();
    okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
