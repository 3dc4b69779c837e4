/*
 * Stores a SessionState as UTF-8 JSON using JsonFormat.DEFAULT and the SessionState serializer, in
 * both directions. The default value is a new state built from sessionStore.createSession(null),
 * with its other two fields null. Any failure while reading or parsing becomes a
 * WrappedIOException, while write errors pass through as IOException.
 */
package com.melsavik.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SessionFileSerializer implements Scheduler {
  public final SessionCreator sessionStore;

  public SessionFileSerializer(SessionCreator sessionStateSerializer) {
    sessionStore = sessionStateSerializer;
  }

  @Override
  public final Object getDefaultValue() {
    // A new session object is created each time a default is requested.
    return new SessionState(sessionStore.createSession(null), null,null);
  }

  @Override
  public final Object read(FileInputStream input) throws WrappedIOException {
    try {
      JsonFormat format = JsonFormat.DEFAULT;
      // The whole stream is read into memory before decoding.
      byte[] bytes = StreamUtils.readBytes(input);
      String text = new String(bytes, TextCharsets.UTF_8);
      return (SessionState) format.decodeFromString(SessionState.Companion.serializer(), text);
    } catch (Exception e) {
      // Every exception, including runtime ones, is wrapped so callers see a single failure type.
      throw new WrappedIOException("Cannot parse session data", e);
    }
  }

  @Override
  public final void write2(Object t, java.io.OutputStream output) throws IOException {
    SessionState sessionState = (SessionState) t;
    // Encoded as UTF-8 to match the charset read() decodes with.
    byte[] tmp = JsonFormat.DEFAULT.encodeToString(SessionState.Companion.serializer(), sessionState).getBytes(TextCharsets.UTF_8);
    output.write(tmp);
  }
}
