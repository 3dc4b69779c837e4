/*
 * Holds message fields in a SortedMapOwner and can freeze them together with any nested messages.
 * writeField encodes one field as a tag followed by a value whose layout depends on the DataType
 * ordinal, and groups get start and end tags around the body instead. makeImmutable walks both the
 * array entries and the overflow entries, freezes each nested GeneratedMessageBase through its
 * schema, and then swaps the overflow maps for unmodifiable views. equals and hashCode both depend
 * only on the field map, so they agree.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableMessage {
    public static final int ZERO = 0;
    /**
     * Set only at the end of makeImmutable, once the field map has been frozen.
     */
    public boolean immutable;
    public final SortedMapOwner fields;

    static {
        new ImmutableMessage(0);
    }

    /**
     * The int argument is ignored; the map built here starts empty and is frozen at once, so the
     * second makeImmutable call returns at the first check.
     */
    public ImmutableMessage(int i) {
        SortedMapOwner out = new SortedMapOwner();
        this.fields = out;
        makeImmutable();
        makeImmutable();
    }

    public static void writeField(ByteOutput output, DataType type, int fieldNumber, Object value) throws IOException {
        if (type != DataType.GROUP) {
            // The tag pairs the field number with the type's wire type; each case below then
            // writes only the value, without a tag.
            output.writeTag(fieldNumber, type.getWireType());
            FieldKind kind = FieldKind.INT;
            switch (type.ordinal()) {
                case 0:
                    // Raw bits keep NaN payloads and signed zero exactly as stored.
                    long lval = Double.doubleToRawLongBits((Double) value);
                    output.writeFixed64NoTag(lval);
                    return;
                case 1:
                    int intBits = Float.floatToRawIntBits((Float) value);
                    output.writeFixed32NoTag(intBits);
                    return;
                case 2:
                    long longValue2 = (Long) value;
                    output.writeInt64NoTag(longValue2);
                    return;
                case 3:
                    output.writeInt64NoTag((Long) value);
                    return;
                case 4:
                    output.writeInt32NoTag(((Integer) value));
                    return;
                case 5:
                    output.writeFixed64NoTag((Long) value);
                    return;
                case 6:
                    output.writeFixed32NoTag((Integer) value);
                    return;
                case 7:
                    // A boolean takes a single byte, 1 for true and 0 for false.
                    output.writeRawByte(((Boolean) value) ? (byte) 1 : (byte) 0);
                    return;
                case 8:
                    // String-typed values may arrive either as a byte string or as a Java String;
                    // the runtime type chooses the writer.
                    if (value instanceof ByteStringBase) {
                        output.writeBytesNoTag((ByteStringBase) value);
                        return;
                    } else {
                        output.writeStringNoTag((String) value);
                        return;
                    }
                case 9:
                    MessageLite message = (MessageLite) value;
                    ((GeneratedMessageBase) message).writeTo(output);
                    return;
                case 10:
                    output.writeMessageNoTag((MessageLite) value);
                    return;
                case 11:
                    if (value instanceof ByteStringBase) {
                        output.writeBytesNoTag((ByteStringBase) value);
                        return;
                    } else {
                        // Raw arrays pass their length explicitly to writeByteArray.
                        byte[] byteValue = (byte[]) value;
                        output.writeByteArray(byteValue.length, byteValue);
                        return;
                    }
                case 12:
                    output.writeUInt32NoTag((Integer) value);
                    return;
                case 13:
                    // Enum values arrive either as an object with a number or as a plain Integer;
                    // both end up as int32.
                    if (value instanceof NumberedValue) {
                        NumberedValue numbered = (NumberedValue) value;
                        int enumValue = numbered.getNumber();
                        output.writeInt32NoTag(enumValue);
                        return;
                    } else {
                        output.writeInt32NoTag(((Integer) value));
                        return;
                    }
                case 14:
                    output.writeFixed32NoTag((Integer) value);
                    return;
                case 15:
                    output.writeFixed64NoTag((Long) value);
                    return;
                case 16:
                    // zigzag encoding of a signed int
                    int value4 = (Integer) value;
                    // Addition binds tighter than XOR, so this is (2v) ^ (v >> 31): -1 becomes 1,
                    // 1 becomes 2, -3 becomes 5, keeping small negatives short.
                    output.writeUInt32NoTag(value4 + value4 ^ (value4 >> 31));
                    return;
                case 17:
                    // zigzag encoding of a signed long
                    long value2 = (Long) value;
                    output.writeInt64NoTag(value2 + value2 ^ (value2 >> 63));
                    return;
                default:
                    return;
            }
        }
        // groups are framed by start (3) and end (4) tags
        MessageLite group = (MessageLite) value;
        // For groups the value is framed by these tags with no length prefix.
        output.writeTag(fieldNumber, 3);
        ((GeneratedMessageBase) group).writeTo(output);
        output.writeTag(fieldNumber, 4);
    }

    public final void makeImmutable() {
        // Repeat calls return here, so freezing happens at most once.
        if (this.immutable) {
            return;
        }
        SortedMapOwner a = this.fields;
        int entryCount = a.entryCount;
        for (int i = 0; i < entryCount; i++) {
            Object v = a.getEntry(i).value;
            // Only message values are frozen; scalars and strings are left as they are.
            if (v instanceof GeneratedMessageBase) {
                GeneratedMessageBase message = (GeneratedMessageBase) v;
                SchemaRegistry.instance.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
            }
        }
        Iterator iterator = a.getOverflowEntrySet().iterator();
        while (iterator.hasNext()) {
            Object v2 = ((Map.Entry) iterator.next()).getValue();
            if (v2 instanceof GeneratedMessageBase) {
                GeneratedMessageBase message3 = (GeneratedMessageBase) v2;
                SchemaRegistry.instance.schemaFor(message3.getClass()).makeImmutable(message3);
                message3.markImmutable();
            }
        }
        // With any entry present in an unfrozen map, this reaches ErrorLog.throwUnsupported and
        // returns before either object is marked immutable.
        if (!a.immutable) {
            if (a.entryCount > 0) {
                a.getEntry(0).key.getClass();
                ErrorLog.throwUnsupported();
                return;
            }
            Iterator overflowIterator = a.getOverflowEntrySet().iterator();
            if (overflowIterator.hasNext()) {
                ((Map.Entry) overflowIterator.next()).getKey().getClass();
                ErrorLog.throwUnsupported();
                return;
            }
        }
        if (!a.immutable) {
            // Empty maps become the shared EMPTY_MAP; others are wrapped, so later writes through
            // these fields fail.
            a.overflowEntries = a.overflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(a.overflowEntries);
            a.descendingOverflowEntries = a.descendingOverflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(a.descendingOverflowEntries);
            a.immutable = true;
        }
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        ImmutableMessage output = new ImmutableMessage();
        SortedMapOwner fields = this.fields;
        // A message with no entries and no overflow entries clones to a fresh, still mutable
        // ImmutableMessage; any entry leads to a throw.
        if (fields.entryCount <= 0) {
            Iterator iterator = fields.getOverflowEntrySet().iterator();
            if (!iterator.hasNext()) {
                return output;
            }
            Map.Entry next = (Map.Entry) iterator.next();
            if (next.getKey() == null) {
                next.getValue();
                // Throwing null raises a NullPointerException when the first overflow key is null.
                throw null;
            }
            ErrorLog.throwUnsupported();
            return null;
        }
        fields.getEntry(0).key.getClass();
        ErrorLog.throwUnsupported();
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImmutableMessage)) {
            return false;
        }
        SortedMapOwner fields = this.fields;
        ImmutableMessage that = (ImmutableMessage) other;
        return fields.equals(that.fields);
    }

    @Override
    public final int hashCode() {
        return fields.hashCode();
    }

    /**
     * Unlike the int constructor, this leaves the field map mutable.
     */
    public ImmutableMessage() {
        SortedMapOwner out = new SortedMapOwner();
        this.fields = out;
    }
}
