/*
 * Abstract byte source that reads a response body through the buffered source held by an Exchange,
 * and exposes that source's upstream timeout through a ForwardingTimeout built in the constructor.
 * Reads pass straight to the buffered source. On an IOException the connection is marked unusable,
 * and finishRead runs with empty headers before the error is rethrown. finishRead moves the
 * exchange state from 5 to 6, detaches the timeout and passes non-empty trailers to analytics.
 */
package com.melsavik.ui;

import java.io.IOException;

/**
 * A {@link ByteSource} that reads a response body from an {@link Exchange}.
 */
public abstract class BaseSource implements ByteSource {
    /** Network stream where we fetch the response body.  */
    public final Exchange stream;
    public final RequestUrl exchange;
    public final ForwardingTimeout timeout;
    public boolean closed;

    /**
     * Only exchange is checked explicitly; stream is dereferenced when the timeout is built, so a
     * null stream also fails here.
     */
    public BaseSource(Exchange stream, RequestUrl exchange) {
        if (exchange == null) throw new NullPointerException("exchange == null");
        this.stream = stream;
        this.exchange = exchange;
        this.timeout = new ForwardingTimeout(((BufferedByteSource) stream.streams.source).upstream.timeout());
    }

    @Override public final Timeout timeout() {
        return timeout;
    }

    /**
     * Detaches the timeout, marks the body as fully read and hands non-empty trailers on.
     */
    public final void finishRead(Headers2 trailers) {
        if (trailers == null) throw new NullPointerException("trailers == null");

        // State 6 means the read already finished, so a repeated call does nothing; only state 5
        // goes on to finish.
        switch (stream.state) {
            case (byte) 6:
                return;

            case (byte) 5:
                break;

            default:
                StateChecks.illegalState(stream.state, "state: ");
                return;
        }

        // Swapping in Timeout.NONE first leaves the forwarding timeout inert, then the old
        // delegate's timeout and deadline are cleared.
        Timeout oldDelegate = timeout.delegate;
        timeout.delegate = Timeout.NONE;
        oldDelegate.clearTimeout();
        oldDelegate.clearDeadline();

        stream.state = (byte) 6;

        if (trailers.size() > 0) {
            HttpClientFactory httpClientFactory = stream.client;
            if (httpClientFactory != null) {
                Analytics analytics = httpClientFactory.analytics;
                if (analytics != null) {
                    HeaderReceiver.receiveHeaders(analytics, exchange, trailers);
                }
            }
        }
    }

    @Override public long read(Buffer sink, long byteCount) {
        try {
            try {
                // The delegate may throw IOException without declaring it.
                if (false) {
                    throw (IOException) null;
                }
                return ((BufferedByteSource) this.stream.streams.source).read(sink, byteCount);
            } catch (IOException e) {
                // Marks the connection unusable and finishes the read with empty headers, so the
                // state reaches 6 and no trailers are reported, then rethrows the same exception.
                this.stream.connection.markUnusable();
                finishRead(Exchange.EMPTY_HEADERS);
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The unchecked cast to an erased T rethrows any throwable without a throws clause; the return
     * type lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
