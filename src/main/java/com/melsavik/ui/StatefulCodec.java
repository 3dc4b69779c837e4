/*
 * Codec whose byte and char scans both start from the stored position and the given offset,
 * delegating to CodecUtils.
 */
package com.melsavik.ui;

public final class StatefulCodec extends ByteCharCodec {
    public int position;

    @Override // com.melsavik.ui.ByteCharCodec
    public final int processBytes(int i, int i2, byte[] bArr) {
        return CodecUtils.scanBytes(this.position, i, bArr);
    }

    @Override // com.melsavik.ui.ByteCharCodec
    public final int processChars(char[] cArr, int i, int i2) {
        return CodecUtils.scanChars(cArr, this.position, i);
    }
}
