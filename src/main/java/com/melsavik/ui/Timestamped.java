package com.melsavik.ui;

public interface Timestamped {
  long getMillis();
}
