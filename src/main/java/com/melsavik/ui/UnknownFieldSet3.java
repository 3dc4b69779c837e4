/*
 * Stores raw encoded fields as parallel arrays of packed tags and values, each tag holding a field
 * number above a 3-bit wire type. Fields are appended only while the set is mutable.
 * getSerializedSize and writeTo both branch on the wire type to size or emit each value, and
 * recurse into nested sets for groups. The serialized size is cached after its first computation.
 * equals and hashCode look only at the first count entries.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class UnknownFieldSet3 {
    /**
     * Shared instance with zero-length arrays and mutable false, so addField on it ends in
     * Assertions.fail.
     */
    public static final UnknownFieldSet3 EMPTY = new UnknownFieldSet3(0, new int[0], new Object[0], false);
    /**
     * Number of slots in use; tags and values may be longer than this.
     */
    public int count;
    public boolean mutable;
    public int[] tags;
    /**
     * Cached result of getSerializedSize, -1 until first computed; addField does not reset it.
     */
    public int memoizedSize = -1;
    public Object[] values;

    public UnknownFieldSet3(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Mutable set with room for 8 fields before it needs to grow.
     */
    public static UnknownFieldSet3 newInstance() {
        return new UnknownFieldSet3(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size == -1) {
            int total = 0;

            for (int index = 0; index < count; ++index) {
                int tag = tags[index];
                // Example: tag 10 gives field number 1 with wire type 2, a length-delimited value.
                int fieldNumber = tag >>> 3;
                // The low three bits of a tag hold the wire type.
                switch (tag & 7) {
                    case 0:
                        // Wire type 0 costs the tag plus the varint size of the long.
                        total += js3.o(fieldNumber << 3) + js3.p((Long) values[index]);
                        break;
                    case 1:
                        ((Long) values[index]).longValue();
                        // Wire type 1 is a fixed 8-byte value and wire type 5 a fixed 4-byte
                        // value, so only the tag size varies.
                        total += js3.o(fieldNumber << 3) + 8;
                        break;
                    case 2:
                        es3 bytes = (es3) values[index];
                        int tagSize = js3.o(fieldNumber << 3);
                        int length = bytes.m();
                        total = CodecUtils.sumWithVarint(length, length, tagSize, total);
                        break;
                    case 3:
                        int groupTagSize = js3.o(fieldNumber << 3);
                        // A group is framed by a start tag and an end tag of equal size, wrapping
                        // the nested set's own size, which is computed recursively.
                        total += groupTagSize + groupTagSize + ((UnknownFieldSet3) values[index]).getSerializedSize();
                        break;
                    case 4:
                    default:
                        // Wire type 4 and the unused values 6 and 7 cannot appear as stored
                        // fields.
                        throw new IllegalStateException(new lv3());
                    case 5:
                        ((Integer) values[index]).intValue();
                        total += js3.o(fieldNumber << 3) + 4;
                }
            }

            memoizedSize = total;
            size = total;
        }

        return size;
    }

    public final void addField(int tag, Object value) {
        if (mutable) {
            // Capacity is ensured first, so writing at index count always fits.
            this.ensureCapacity(this.count + 1);
            tags[this.count] = tag;
            values[this.count] = value;
            ++this.count;
        } else {
            Assertions.fail();
        }
    }

    public final void writeTo(av2 writer) throws ProtoWriteException {
        js3 output = (js3) writer.i;
        // An empty set writes nothing.
        if (count != 0) {
            for (int index = 0; index < count; ++index) {
                int tag = tags[index];
                Object value = values[index];
                int wireType = tag & 7;
                int fieldNumber = tag >>> 3;
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType != 2) {
                            if (wireType != 3) {
                                if (wireType != 5) {
                                    // An unsupported wire type raises an error and stops the loop,
                                    // so later fields are not written.
                                    ErrorLogger.raise(new lv3());
                                    return;
                                }

                                output.d(fieldNumber, (Integer) value);
                            } else {
                                // A group is emitted as a start tag of wire type 3, the nested
                                // fields, then an end tag of wire type 4 for the same field
                                // number.
                                output.j(fieldNumber, 3);
                                ((UnknownFieldSet3) value).writeTo(writer);
                                output.j(fieldNumber, 4);
                            }
                        } else {
                            output.c(fieldNumber, (es3) value);
                        }
                    } else {
                        output.f(fieldNumber, (Long) value);
                    }
                } else {
                    output.m(fieldNumber, (Long) value);
                }
            }
        }

    }

    public final void ensureCapacity(int minCapacity) {
        int[] currentTags = tags;
        // Growth happens only when the arrays are too short; both arrays are resized to the same
        // length.
        if (minCapacity > currentTags.length) {
            int grown = count;
            // The new capacity is 1.5 times count when that suffices, otherwise minCapacity, and
            // never below 8. For example, count 8 and minCapacity 9 give 12, while count 0 and
            // minCapacity 1 give 8.
            grown = grown / 2 + grown;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }

            if (minCapacity < 8) {
                minCapacity = 8;
            }

            tags = Arrays.copyOf(currentTags, minCapacity);
            values = Arrays.copyOf(values, minCapacity);
        }

    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && other instanceof UnknownFieldSet3) {
                UnknownFieldSet3 set = (UnknownFieldSet3) other;
                int size = count;
                // Sets with different counts are unequal; unused capacity beyond count is never
                // compared.
                if (size == set.count) {
                    int[] ownTags = tags;
                    int[] otherTags = set.tags;
                    for (int index = 0; index < size; ++index) {
                        if (ownTags[index] != otherTags[index]) {
                            return false;
                        }
                    }

                    Object[] ownValues = values;
                    Object[] otherValues = set.values;
                    int valueCount = count;
                    for (int index = 0; index < valueCount; ++index) {
                        // Values are compared with equals, so nested sets compare field by field.
                        if (!ownValues[index].equals(otherValues[index])) {
                            return false;
                        }
                    }

                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int size = count;
        // Count, then the tag sequence, then the value sequence are folded in with multiplier 31,
        // matching what equals compares.
        int result = size + 527;
        int[] ownTags = tags;
        int tagsHash = 17;

        for (int index = 0; index < size; ++index) {
            tagsHash = tagsHash * 31 + ownTags[index];
        }

        int combined = (result * 31 + tagsHash) * 31;
        Object[] ownValues = values;
        int valueCount = count;
        int valuesHash = 17;

        for (int index = 0; index < valueCount; ++index) {
            valuesHash = valuesHash * 31 + ownValues[index].hashCode();
        }

        return combined + valuesHash;
    }
}
