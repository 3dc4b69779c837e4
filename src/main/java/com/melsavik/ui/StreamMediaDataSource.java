/*
 * Adapts a StreamSource to MediaDataSource, tracking the read position in position and reporting
 * an unknown size of -1. readAt seeks only when the requested position differs from the tracked
 * one. The seek happens either after an earlier failure or when the target lies before the end of
 * the bytes currently available. Each read is capped to available(). A failed read sets position
 * to -1, so the next call seeks.
 */
package com.melsavik.ui;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * StreamMediaDataSource is a {@link MediaDataSource} that reads from {@link StreamSource}.
 *
 */
public final class StreamMediaDataSource extends MediaDataSource
{
	public long position;

	public final StreamSource source;

	public StreamMediaDataSource(final StreamSource source)
	{
		this.source = source;
	}

	@Override public final void close()
	{

	}

	@Override
	public final long getSize()
	{
		return -1;
	}

	@Override
	public final int readAt(final long position, final byte[] buffer, final int offset, final int maxLength)
	{
		InputStream inputStream = source.stream;
		if (maxLength == 0) {
			return 0;
		}
		try {
			if (position < 0) {
				return -1;
			}
			// With the tracked position at 100 and 50 bytes available, a request at 120 seeks,
			// while one at 200 returns -1 and leaves the tracked position unchanged.
			if (this.position != position) {
				if (this.position < 0) {
					this.source.seek(position);
				} else if (position < this.position + inputStream.available()) {
					this.source.seek(position);
				} else {
					return -1;
				}
				this.position = position;
			}
			// With maxLength 4096 and 1000 bytes available, only 1000 bytes are requested.
			int readLength = this.source.read(buffer, offset, maxLength > inputStream.available() ? inputStream.available() : maxLength);
			if (readLength >= 0) {
				this.position += readLength;
				return readLength;
			}
		} catch (IOException e) {
			// no-op
		}
		// Reached on end of stream or IOException. The -1 marks the position as unknown, so the
		// next readAt seeks.
		this.position = -1;
		return -1;
	}
}
