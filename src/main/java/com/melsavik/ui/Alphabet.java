/*
 * Describes a power-of-two character alphabet for turning bytes into characters and back. The
 * constructor fills a 128-entry table that maps each ASCII character to its index, with -1 for
 * characters outside the alphabet. It then derives the bits per character from the alphabet
 * length, and how many characters and bytes make one whole chunk. Equality and hash use only the
 * characters, not the name.
 */
package com.melsavik.ui;

import java.math.RoundingMode;
import java.util.Arrays;

public final class Alphabet {
    public final String name;
    public final char[] alphabet;
    public final int bitsPerChar;
    public final int chunkCharCount;
    public final int bytesPerChunk;
    public final int mask;
    public final byte[] decodeTable;

    public Alphabet(String name, char[] chars) {
        int i2 = 0;
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        // Index i becomes the decoded value of chars[i]; slots still at -1 after the loop mark
        // characters that are not in the alphabet.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= 128) {
                ExceptionThrower.throwIllegalArgumentMessage(StringFormatter.format("Non-ASCII character: %s", c));
                throw null;
            }
            // A slot that is no longer -1 means this character already appeared earlier, so
            // repeats are rejected.
            if (bArr[c] != -1) {
                ExceptionThrower.throwIllegalArgumentMessage(StringFormatter.format("Duplicate character: %s", c));
                throw null;
            }
            bArr[c] = (byte) i;
        }
        this.name = name;
        this.alphabet = chars;
        try {
            RoundingMode mode = RoundingMode.UNNECESSARY;
            // A length that log2Exact rejects with ArithmeticException is reported as an illegal
            // alphabet length; 32 characters give 5 bits.
            this.bitsPerChar = IntegerMath.log2Exact(chars.length);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Illegal alphabet length " + chars.length, e);
        }
        // Chunks are the smallest whole number of characters that fill whole bytes: 5 bits gives 8
        // chars per 5 bytes, and 6 bits gives 4 chars per 3 bytes.
        int i = Integer.numberOfTrailingZeros(this.bitsPerChar);
        this.chunkCharCount = 1 << (3 - i);
        this.bytesPerChunk = this.bitsPerChar >> i;
        // Selects the low bitsPerChar bits; for example 31 for a 32-character alphabet.
        this.mask = chars.length - 1;
        this.decodeTable = bArr;
        boolean[] zArr = new boolean[this.chunkCharCount];
        while (i2 < this.bytesPerChunk) {
            RoundingMode mode = RoundingMode.CEILING;
            zArr[IntegerMath.divideCeiling(i2 * 8, this.bitsPerChar)] = true;
            i2++;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Alphabet) && Arrays.equals(this.alphabet, ((Alphabet) other).alphabet)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.alphabet) + 1237;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
