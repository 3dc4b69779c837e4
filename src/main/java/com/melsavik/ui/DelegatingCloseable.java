/*
 * Byte-source wrapper whose close first closes the resource held by the given response body, then
 * closes the wrapped source.
 */
package com.melsavik.ui;

public final class DelegatingCloseable extends ForwardingSource {
	public final RemoteResponseBody delegate;

    public DelegatingCloseable(ByteSource byteSource, RemoteResponseBody remoteResponseBody) {
        super(byteSource);
        delegate = remoteResponseBody;
    }

    @Override
    public final void close() {
        delegate.resource.close();
        super.close();
    }
}
