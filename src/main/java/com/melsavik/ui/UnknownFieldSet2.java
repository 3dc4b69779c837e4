/*
 * Holds unrecognized protocol buffer fields in two parallel arrays. Each tag packs a field number
 * above a three-bit wire type, and each value is boxed by type: Long for varint and fixed64, a
 * ListObserver for length-delimited data, a nested set for groups and Integer for fixed32.
 * storeField appends fields in arrival order on a mutable set, getSerializedSize sizes them, and
 * writeTo writes them back in the same order. equals and hashCode compare count, tags and values
 * in order.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class UnknownFieldSet2 {
    /**
     * EMPTY has zero-length arrays and is not mutable, so storeField on it goes to
     * Assertions.fail.
     */
    public static final UnknownFieldSet2 EMPTY = new UnknownFieldSet2(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    /**
     * -1 means the size has not been computed yet; getSerializedSize stores its first result here
     * and returns it on later calls.
     */
    public int memoizedSize;
    public int[] tags;
    public Object[] values;


    public UnknownFieldSet2(int count, int[] tags, Object[] values, boolean mutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            // For example, tag 26 splits into field 3 and wire type 2, and tag 8 into field 1 and
            // wire type 0.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType != 2) {
                        if (wireType == 3) {
                            // A group counts its field's tag size twice, once for the start tag
                            // and once for the end tag, plus the nested set's own size.
                            total += (CodedOutput.computeTagSize(fieldNumber) * 2) + ((UnknownFieldSet2) this.values[index]).getSerializedSize();
                        } else if (wireType != 5) {
                            // Only wire types 0, 1, 2, 3 and 5 are stored fields, so 4, 6 and 7
                            // fail here.
                            throw new IllegalStateException(new ProtocolMessageException("Protocol message tag had invalid wire type."));
                        } else {
                            ((Integer) this.values[index]).intValue();
                            total += CodedOutput.computeFixed32Size(fieldNumber);
                        }
                    } else {
                        total += CodedOutput.computeBytesSize(fieldNumber, (ListObserver) this.values[index]);
                    }
                } else {
                    ((Long) this.values[index]).longValue();
                    total += CodedOutput.computeFixed64Size(fieldNumber);
                }
            } else {
                // Only the varint size depends on the value, so only this case passes the Long in;
                // the fixed cases unbox their values only as a type check.
                total += CodedOutput.computeUInt64Size(fieldNumber, ((Long) this.values[index]).longValue());
            }
        }
        this.memoizedSize = total;
        return total;
    }

    public final void writeTo(ListHolder output) throws OutputException {
        // An empty set writes nothing. Otherwise output.target must be a CodedOutput, which is
        // used for tags and scalars, while length-delimited values go through output.writeMessage
        // and groups recurse with the same output.
        if (this.count == 0) {
            return;
        }
        CodedOutput out = (CodedOutput) output.target;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            Object value = this.values[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                out.writeTag(fieldNumber, 0);
                out.writeUInt64(((Long) value).longValue());
            } else if (wireType == 1) {
                out.writeTag(fieldNumber, 1);
                out.writeFixed64(((Long) value).longValue());
            } else if (wireType == 2) {
                output.writeMessage(fieldNumber, (ListObserver) value);
            } else if (wireType != 3) {
                if (wireType != 5) {
                    Check.throwRuntime(new ProtocolMessageException("Protocol message tag had invalid wire type."));
                    return;
                }
                int intValue = ((Integer) value).intValue();
                out.writeTag(fieldNumber, 5);
                out.writeFixed32(intValue);
            } else {
                // group: start tag, nested fields, end tag
                out.writeTag(fieldNumber, 3);
                ((UnknownFieldSet2) value).writeTo(output);
                out.writeTag(fieldNumber, 4);
            }
        }
    }

    public final void storeField(int tag, Object value) {
        if (!this.mutable) {
            Assertions.fail();
            return;
        }
        int size = this.count;
        int[] currentTags = this.tags;
        if (size == currentTags.length) {
            // Below 4 entries the arrays gain 8 slots, and otherwise they gain half the count, so
            // a full 8-slot set from newMutable grows to 12, then 18, then 27.
            int newLength = size + (size < 4 ? 8 : size >> 1);
            this.tags = Arrays.copyOf(currentTags, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }
        int[] updatedTags = this.tags;
        int index = this.count;
        updatedTags[index] = tag;
        this.values[index] = value;
        this.count = index + 1;
    }

    public static UnknownFieldSet2 newMutable() {
        return new UnknownFieldSet2(0, new int[8], new Object[8], true);
    }

    @Override
    public final int hashCode() {
        int size = this.count;
        // 527 is 17 times 31, so count is folded into the usual seed of 17. Tags and values are
        // each hashed in order from 17, which makes the hash order-sensitive like equals.
        int result = (size + 527) * 31;
        int[] currentTags = this.tags;
        int valuesHash = 17;
        int tagsHash = 17;
        for (int index = 0; index < size; index++) {
            tagsHash = (tagsHash * 31) + currentTags[index];
        }
        int combined = (result + tagsHash) * 31;
        Object[] currentValues = this.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            valuesHash = (valuesHash * 31) + currentValues[index].hashCode();
        }
        return combined + valuesHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet2)) {
            return false;
        }
        UnknownFieldSet2 other = (UnknownFieldSet2) obj;
        int size = this.count;
        if (size != other.count) {
            return false;
        }
        int[] currentTags = this.tags;
        int[] otherTags = other.tags;
        // Only the first count entries are compared, so spare capacity past count never affects
        // equality.
        for (int index = 0; index < size; index++) {
            if (currentTags[index] != otherTags[index]) {
                return false;
            }
        }
        Object[] currentValues = this.values;
        Object[] otherValues = other.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            if (!currentValues[index].equals(otherValues[index])) {
                return false;
            }
        }
        return true;
    }
}
