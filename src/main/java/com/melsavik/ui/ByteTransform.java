package com.melsavik.ui;

/**
 * Returns a transformed copy of the data bytes; the meaning of the two ints is left to each
 * implementation.
 */
public interface ByteTransform {

  byte[] transformBytes(int first, int second, byte[] data);
}
