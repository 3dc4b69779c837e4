/*
 * A request body that writes a slice of a byte array, taken from offset for length bytes, to a
 * buffered sink. It reports that length and the given media type.
 */
package com.melsavik.ui;

public final 
class ByteArrayRequestBody
extends RequestBody
{
  public final byte[] content;
  public final ContentMediaType contentType;
  public final int offset;
  public final int length;

/**
 * Note the parameter order: the byte count comes before the offset, which differs from the order
 * of the fields.
 */
public ByteArrayRequestBody(final ContentMediaType contentType, final byte[] content, final int byteCount, final int offset) {
    this.contentType = contentType;
    this.offset = offset;
    this.length = byteCount;
    this.content = content;
}

  @Override public final ContentMediaType contentType() 
{
    return contentType;
  }

  @Override public final long contentLength()
{
    // This is the slice length, not the length of the whole array.
    return length;
  }

  @Override 
public final void writeTo(final SinkStream sink) 
{
    // The sink must be a RealBufferedSink; any other sink throws ClassCastException.
    final RealBufferedSink bufferedSink = (RealBufferedSink) sink;
    if (bufferedSink.closed)
    {
        ExceptionThrower.throwIllegalStateMessage("closed");
        return;
    }
    bufferedSink.buffer.write(content, offset, length);
    // Only complete buffer segments are pushed downstream; a partial tail stays in the buffer
    // until a later flush.
    bufferedSink.emitCompleteSegments();
}
}
