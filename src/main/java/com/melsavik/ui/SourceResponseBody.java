/*
 * A response body built from a raw content-type string, a fixed content length and an open source
 * stream. The content type is parsed on each call to contentType, and the same source object is
 * returned on every call.
 */
package com.melsavik.ui;

public final
class SourceResponseBody
extends ByteSource2
{
public final String contentTypeValue;

public final long contentLength;

public final RealSourceStream source;

public SourceResponseBody(String contentTypeValue, long contentLength, RealSourceStream source) {
    this.contentTypeValue = contentTypeValue;
    this.contentLength = contentLength;
    this.source = source;
}

@Override public final long contentLength() {
    return contentLength;
}

@Override public final ContentMediaType contentType() {


      try {
        // A missing header gives null, and a header that parses with an IllegalArgumentException
        // also gives null, so callers must handle an unknown type.
        return contentTypeValue != null ? ViewBinder.parseContentType(contentTypeValue) : null;
      } catch (IllegalArgumentException e) {
        return null;
      }
    
}

@Override 
public final SourceStream source() {
    
    return source;
  }
}
