package com.melsavik.ui;

/**
 * Returns 0 when bytes[index, limit) ends on a sequence boundary, -1 on a malformed sequence, and
 * otherwise a nonzero state for a trailing incomplete sequence. Variant 0 indexes the array
 * directly, and every other value reads through UnsafeMemory after a bounds check.
 */
public final class Utf8Validator extends ViewBinder {
  public final byte variant;

  public Utf8Validator(byte variant) {
    this.variant = variant;
  }

  @Override
  public final int validateUtf8(int index, int limit, byte[] bytes) {
    switch (variant) {
      case 0 -> {
        // Skip the leading ASCII bytes.
        while (index < limit && bytes[index] >= 0) {
          index++;
        }

        if (index >= limit) {
          return 0;
        }

        while (index < limit) {
          int lead = bytes[index++];
          if (lead < 0) {

            // Two byte sequence; a lone lead byte at the end is returned as the partial state.
            if (lead < -32) {
              if (index >= limit) {
                return lead;
              }
              // Continuation bytes 0x80..0xBF are at most -65 as signed bytes. Leads below 0xC2
              // (-62), which include stray continuation bytes, would be overlong or invalid.
              if (lead >= -62 && bytes[index++] <= -65) {
                continue;
              }
              return -1;
            }

            // Three byte sequence.
            if (lead < -16) {
              if (index < limit - 1) {
                byte second = bytes[index++];
                // Lead 0xE0 (-32) needs a second byte of at least 0xA0 (-96) to avoid overlong
                // forms. Lead 0xED (-19) needs one below 0xA0 to exclude surrogates.
                if (second > -65 || (lead == -32 && second < -96)
                    || (lead == -19 && second >= -96)
                    || bytes[index++] > -65) {
                  return -1;
                }
                continue;
              }
            } else {
              // Four byte sequence.
              if (index < limit - 2) {
                int second = bytes[index++];
                // For lead 0xF0 (-16) the shift by 28 gives 0, so the sum is second + 112. That is
                // negative exactly when second is below 0x90 (-112), which rejects overlong forms.
                if (second > -65
                    // overlong and out of range detection
                    || (lead << 28) + (second + 112) >> 30 != 0
                    || bytes[index++] > -65
                    || bytes[index++] > -65) {
                  return -1;
                }
                continue;
              }
            }
            // Reached only when too few bytes remain to finish a three- or four-byte sequence.
            return Utf8Processor.getPartialCodePoint(index, limit, bytes);
          }
        }

        return 0;
      }
      default -> {
        // Bitwise OR combines the sign bits so any negative value fails the check.
        if ((index | limit | bytes.length - limit) < 0) {
          throw new ArrayIndexOutOfBoundsException(
              String.format("Array length=%d, index=%d, limit=%d", bytes.length, index, limit));
        }

        long offset = index;
        int remaining = (int) (limit - offset);
        int asciiCount = 0;

        // With 16 or more bytes left, count the leading ASCII bytes first.
        if (remaining >= 16) {
          long cursor = offset;
          while (asciiCount < remaining && UnsafeMemory.getByte(bytes, cursor++) >= 0) {
            asciiCount++;
          }
        }

        remaining -= asciiCount;
        long position = offset + asciiCount;

        while (true) {
          byte lead = 0;
          while (remaining > 0 && (lead = UnsafeMemory.getByte(bytes, position++)) >= 0) {
            remaining--;
          }

          if (remaining == 0) {
            return 0;
          }

          // Bytes left after the lead byte.
          int tail = remaining - 1;

          // Leads 0xE0 and above start three- or four-byte sequences. Smaller negative leads take
          // the two-byte path, where anything below 0xC2 fails.
          if (lead >= -32) {
            if (lead < -16) {
              // three bytes
              if (tail >= 2) {
                remaining -= 3;
                byte second = UnsafeMemory.getByte(bytes, position++);
                if (second > -65 || (lead == -32 && second < -96)
                    || (lead == -19 && second >= -96)
                    || UnsafeMemory.getByte(bytes, position++) > -65) {
                  return -1;
                }
                continue;
              }
            } else if (tail >= 3) {
              // four bytes
              remaining -= 4;
              int second = UnsafeMemory.getByte(bytes, position++);
              if (second > -65
                  || (lead << 28) + (second + 112) >> 30 != 0
                  || UnsafeMemory.getByte(bytes, position++) > -65
                  || UnsafeMemory.getByte(bytes, position++) > -65) {
                return -1;
              }
              continue;
            }
            // Too few bytes remain for this sequence, so the tail becomes the partial state.
            return decodeTail(position, bytes, lead, tail);
          }

          // two bytes
          if (tail == 0) {
            return lead;
          }
          remaining -= 2;
          if (lead < -62 || UnsafeMemory.getByte(bytes, position++) > -65) {
            return -1;
          }
        }
      }
    }
  }

  /**
   * Returns the partial state of an incomplete sequence whose lead byte is {@code lead} and whose
   * {@code tail} remaining bytes start at {@code offset}, with the lead byte as the lowest byte,
   * or -1 if the bytes cannot start a valid sequence.
   */
  public static int decodeTail(long offset, byte[] bytes, int lead, int tail) {
    switch (tail) {
      case 0:
        // 0xF4 (-12) is the highest valid lead, so larger leads fail even with no tail.
        return lead <= -12 ? lead : -1;
      case 1: {
        byte b1 = UnsafeMemory.getByte(bytes, offset);
        return (lead <= -12 && b1 <= -65) ? (lead ^ b1 << 8) : -1;
      }
      case 2: {
        byte b2 = UnsafeMemory.getByte(bytes, offset);
        byte b3 = UnsafeMemory.getByte(bytes, offset + 1L);
        return (lead <= -12 && b2 <= -65 && b3 <= -65) ? (lead ^ b2 << 8 ^ b3 << 16) : -1;
      }
    }
    // Callers pass at most 2 tail bytes, since 3 would complete a four-byte sequence.
    throw new AssertionError();
  }
}
