package com.melsavik.ui;

/** The hash of the flag storage config; 0 means no hash, and shared storage is not read. */
public interface HashFunction {
    long value();
}
