package com.melsavik.ui;

public abstract class Utf8Utils {

    /**
     * Returns the exact encoded size in bytes of the given string, if UTF-8 encoded.
     */
    public static int encodedLength(String sequence) {
        // The result starts at one byte per char and only adds the extra bytes needed beyond that.
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // Adds 1 only when c is 0x80 or more. For c = 0x7f, 0x7f - c is 0 and the shift
                // gives 0. For c = 0x80, the difference is -1, whose sign bit shifted down by 31
                // gives 1.
                utf8Length += ((0x7f - c) >>> 31); // branch free!
            } else {
                // The general pass counts every char from i onward by itself, so this loop must
                // stop here so those chars are not counted twice.
                utf8Length += encodedLengthGeneral(sequence, i);
                break;
            }
        }

        // The total can only shrink below the char count if the int wrapped around. Adding 2^32 in
        // the message shows the true size.
        if (utf8Length < utf16Length) {
            // Check for integer overflow.
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    private static int encodedLengthGeneral(String sequence, int start) {
        int utf16Length = sequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                // A char at 0x800 or above needs 3 bytes, which is 2 extra. A surrogate pair also
                // adds 2 here, giving 4 bytes for 2 chars.
                utf8Length += 2;
                if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
                    // Check that we have a well-formed surrogate pair.
                    if (Character.codePointAt(sequence, i) < 0x10000) {
                        throw new UnpairedSurrogateException(i, utf16Length);
                    }
                    // Skips the low surrogate, because the pair has already been counted.
                    i++;
                }
            }
        }
        return utf8Length;
    }

    /**
     * Returns the partial decoding state for the trailing bytes {@code bytes[index - 1..limit)},
     * or {@code -1} if they cannot begin a well-formed sequence.
     */
    public static int incompleteState(int index, int limit, byte[] bytes) {
        // Requires index >= 1 and a remaining count of 0 to 2, since any other count is an
        // AssertionError.
        byte byte1 = bytes[index - 1];
        int remaining = limit - index;
        switch (remaining) {
            case 0:
                // Signed bytes above -12 (0xF4) cannot lead a sequence that still needs more
                // bytes.
                if (byte1 > -12) {
                    return -1;
                }
                return byte1;
            case 1: {
                byte byte2 = bytes[index];
                // Continuation bytes must be at or below -65 (0xBF) when read as signed values.
                if (byte1 <= -12 && byte2 <= -65) {
                    // Packs the bytes little-endian into one int: byte1 in the low bits and byte2
                    // in the next eight.
                    return byte2 << 8 ^ byte1;
                }
                return -1;
            }
            case 2: {
                byte byte2 = bytes[index];
                byte byte3 = bytes[index + 1];
                if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
                    return byte3 << 16 ^ (byte2 << 8 ^ byte1);
                }
                return -1;
            }
            default:
                throw new AssertionError();
        }
    }

    // The mode backed by unsafe operations is used only when they are available and not running on Android.
    public static final Processor impl =
            UnsafeSupport.hasArrayOperations && UnsafeSupport.hasBufferOperations && !RuntimeEnvironment.isAndroid()
                    ? new ProcessorImpl((byte) 1)
                    : new ProcessorImpl((byte) 0);
}
