/*
 * Writes an HTTP chunked body to the connection's sink. Each non-empty write sends the size in
 * hex, CRLF, the bytes, then CRLF. close sends the closing zero-size chunk once, detaches the
 * wrapped timeout and sets the exchange state to 3. The connection sink must be a RealBufferedSink
 * in each of these calls.
 */
package com.melsavik.ui;

public final 
class ChunkedSink
implements DataSink
{
  public final Exchange exchange;
  public final ForwardingTimeout delegateTimeout;
  public boolean closed;

public ChunkedSink(Exchange exchange) {
    this.exchange = exchange;
    // The timeout of the underlying sink is wrapped so that close can detach it later without
    // changing the sink itself.
    this.delegateTimeout =
        new ForwardingTimeout(((RealBufferedSink) exchange.connection.sink).delegate.timeout());
}

  @Override
  public final Timeout timeout() {
    return delegateTimeout;
  }

  @Override
  public final void write(Buffer source, long byteCount) {
    if (closed)
    {
        ExceptionThrower.throwIllegalStateMessage("closed");
        return;
    }
    // A write of zero bytes sends nothing, since a zero-size chunk would end the body.
    if (byteCount == 0) return;


    RealBufferedSink bufferedSink = (RealBufferedSink) exchange.connection.sink;
    if (bufferedSink.closed)
    {
        ExceptionThrower.throwIllegalStateMessage("closed");
        return;
    }
    // For 255 bytes this sends "ff", CRLF, the 255 bytes and a closing CRLF.
    bufferedSink.buffer.writeHexadecimalUnsignedLong(byteCount);
    bufferedSink.emitCompleteSegments();


    bufferedSink.writeUtf8("\r\n");


    bufferedSink.write(source, byteCount);


    bufferedSink.writeUtf8("\r\n");
    
  }

  @Override public final synchronized void flush() {
    // After close, flush does nothing instead of throwing.
    if (closed) return;
    ((RealBufferedSink) exchange.connection.sink).flush();
  }

  @Override public final synchronized void close() {
    if (closed) {
      return;
    }
    closed = true;
    ((RealBufferedSink) exchange.connection.sink).writeUtf8("0\r\n\r\n");
    // Detach the wrapped timeout and clear its deadline and timeout.
    ForwardingTimeout timeout = this.delegateTimeout;
    Timeout detached = timeout.delegate;
    timeout.delegate = Timeout.NONE;
    detached.clearDeadline();
    detached.clearTimeout();
    exchange.state = 3;
  }
}
