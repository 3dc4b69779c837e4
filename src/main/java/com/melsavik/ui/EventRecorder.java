/*
 * Contract for recording timestamped marker strings, with flush and a tag.
 */
package com.melsavik.ui;

public interface EventRecorder {

    void record(long timestamp, String marker);

    void flush();

    String getTag();
}
