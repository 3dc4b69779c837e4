package com.melsavik.ui;

/**
 * Handler to respond to the streams of an {@link Http2Connection}.
 */
public abstract class StreamEventHandler {
  public static final DefaultStreamHandler NO_OP_HANDLER =
      new DefaultStreamHandler();

  /** Does nothing by default. */
  public void handleData(
      Http2Connection multiplexedConnection, FlaggedIntArray src) {
  }

  /** Refuses {@code stream}. */
  public void rejectStream(MultiplexedConnection stream) {
    // A stream this handler will not serve is closed with REFUSED_STREAM instead of being left
    // open.
    stream.close(StreamErrorCode.REFUSED_STREAM, null);
  }

}
