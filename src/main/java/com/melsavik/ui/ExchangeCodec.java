/*
 * Declares how one HTTP exchange runs over a connection: writing the request and streaming its
 * body, flushing and finishing, reading the response builder and body, and cancelling midway.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.net.ProtocolException;

public interface ExchangeCodec {

    long contentLength(HttpResponse response);

    void writeRequest(HttpRequest request) throws IOException;

    void finish();

    void cancel();

    HttpConnection connection();

    void flush();

    BodySink createRequestBody(HttpRequest request, long contentLength) throws ProtocolException;

    BodySource openResponseBody(HttpResponse response);

    boolean isComplete();

    HttpResponseBuilder readResponse(boolean expectContinue);

    ConnectionCarrier carrier();
}
