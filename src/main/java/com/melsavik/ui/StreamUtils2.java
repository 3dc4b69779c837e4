/*
 * Reads a whole file stream into one byte array of at most 2147483639 bytes.
 */
package com.melsavik.ui;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamUtils2 {
    static {
        new ConfigHolder3();
    }

    // Reads into chunks that grow in size, then joins them into one array.
    public static byte[] readStreamBytes(FileInputStream streamReader) throws IOException {
        ArrayDeque arrayDeque = new ArrayDeque(20);
        // Always 128: highestOneBit(0) is 0, so max picks 128.
        int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int length = 0;
        while (length < 2147483639) {
            int bufferSize = Math.min(chunkSize, 2147483639 - length);
            byte[] buffer = new byte[bufferSize];
            arrayDeque.add(buffer);
            int offset = 0;
            while (offset < bufferSize) {
                int read = streamReader.read(buffer, offset, bufferSize - offset);
                if (read == -1) {
                    return takeBytes(arrayDeque, length);
                }
                offset += read;
                length += read;
            }
            // Chunks grow fourfold below 4096 and twofold after that (128, 512, 2048, 8192,
            // 16384), and the long product is clamped to the int range.
            long grown = (long) chunkSize * (chunkSize < 4096 ? 4 : 2);
            if (grown > 2147483647L) {
                chunkSize = Integer.MAX_VALUE;
            } else if (grown < -2147483648L) {
                chunkSize = Integer.MIN_VALUE;
            } else {
                chunkSize = (int) grown;
            }
        }
        // At the cap, one more single-byte read decides between returning everything and failing.
        if (streamReader.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return takeBytes(arrayDeque, 2147483639);
    }

    public static byte[] takeBytes(ArrayDeque q, int len) {
        if (q.isEmpty()) {
            return new byte[0];
        }
        byte[] firstArray = (byte[]) q.remove();
        // A 128-byte file fills the first chunk and hits EOF in the empty 512-byte chunk, so the
        // first chunk is returned with no copy.
        if (firstArray.length == len) {
            return firstArray;
        }
        int remaining = len - firstArray.length;
        // copyOf trims or pads the first chunk to len. For 200 bytes it keeps 128, then copies 72
        // from the 512-byte chunk at offset 128. An empty stream gives len 0, so copyOf yields an
        // empty array and the loop is skipped.
        byte[] arr = Arrays.copyOf(firstArray, len);
        while (remaining > 0) {
            byte[] array = (byte[]) q.remove();
            int minLen = Math.min(remaining, array.length);
            System.arraycopy(array, 0, arr, len - remaining, minLen);
            remaining -= minLen;
        }
        return arr;
    }
}
