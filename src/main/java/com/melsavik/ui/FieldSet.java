/*
 * Keeps field values in a SortedEntryMap and writes single field values in protobuf wire format.
 * writeField emits the tag and then encodes the value by its field type. makeImmutable freezes
 * nested message values and the map's overflow views, and the isImmutable flag makes it run only
 * once. clone succeeds only for an empty set. Equality and hashing depend only on the map
 * contents.
 */
package com.melsavik.ui;

import com.google.protobuf.WireFormat.FieldType;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class FieldSet {
    public static final int DEFAULT_VALUE = 0;
    public final SortedEntryMap fields = SortedEntryMap.newEmptyMap();
    public boolean isImmutable = false;

    static {
        new FieldSet(0);
    }

    public FieldSet() {
    }

    public FieldSet(int unused) {
        makeImmutable();
        makeImmutable();
    }

    /**
     * Writes one value with its tag. The value must be the boxed Java type that the switch casts
     * to for its field type, or a ClassCastException follows.
     */
    public static void writeField(CodedWriter writer, FieldType type, int number, Object value) throws IOException {
        // Groups carry no length prefix: the body sits between a start-group tag (wire type 3) and
        // an end-group tag (wire type 4) with the same field number.
        if (type == FieldType.GROUP) {
            MessageSerializer staticCast = (MessageSerializer) MessageSerializer.class.cast(value);
            writer.writeTag(number, 3);
            staticCast.writeTo(writer);
            writer.writeTag(number, 4);
            return;
        }
        int wireType = type.getWireType();
        writer.writeTag(number, wireType);
        switch (type) {
            case BOOL:
                writer.writeByte(((Boolean) value).booleanValue() ? (byte) 1 : (byte) 0);
                return;
            case STRING:
                if (value instanceof ByteSequence) {
                    writer.writeByteSequence((ByteSequence) value);
                    return;
                } else {
                    writer.writeString((String) value);
                    return;
                }
            case BYTES:
                if (value instanceof ByteSequence) {
                    writer.writeByteSequence((ByteSequence) value);
                    return;
                } else {
                    // Raw arrays get a varint length prefix and then the bytes; a three-byte array
                    // writes 3 and then its three bytes.
                    byte[] bytes = (byte[]) value;
                    writer.writeUInt32(bytes.length);
                    writer.writeRawBytes(bytes, 0, bytes.length);
                    return;
                }
            case UINT32:
                writer.writeUInt32(((Integer) value).intValue());
                return;
            case INT64:
                // INT64 and UINT64 share the unsigned varint writer, since both keep the same
                // 64-bit pattern.
                writer.writeUInt64(((Long) value).longValue());
                return;
            case UINT64:
                writer.writeUInt64(((Long) value).longValue());
                return;
            case INT32:
                writer.writeInt32(((Integer) value).intValue());
                return;
            case FIXED32:
                writer.writeFixed32(((Integer) value).intValue());
                return;
            case FIXED64:
                writer.writeFixed64(((Long) value).longValue());
                return;
            case GROUP:
                ((MessageSerializer) value).writeTo(writer);
                return;
            case MESSAGE:
                MessageSerializer messageSerializer = (MessageSerializer) value;
                // Embedded messages write their serialized size first, so a reader knows where the
                // body ends.
                writer.writeUInt32(((ScopeParent) messageSerializer).serializedSize(null));
                messageSerializer.writeTo(writer);
                return;
            case DOUBLE:
                // Floating-point values are stored as their raw IEEE bit patterns in fixed-width
                // form.
                writer.writeFixed64(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                return;
            case FLOAT:
                writer.writeFixed32(Float.floatToRawIntBits(((Float) value).floatValue()));
                return;
            case ENUM:
                writer.writeInt32(((Integer) value).intValue());
                return;
            case SFIXED32:
                writer.writeFixed32(((Integer) value).intValue());
                return;
            case SFIXED64:
                writer.writeFixed64(((Long) value).longValue());
                return;
            case SINT32:
                // ZigZag encoding keeps small values of either sign small as unsigned varints: 0
                // becomes 0, -1 becomes 1, 1 becomes 2, and -2 becomes 3.
                int intValue = ((Integer) value).intValue();
                writer.writeUInt32((intValue >> 31) ^ (intValue << 1));
                return;
            case SINT64:
                long longValue = ((Long) value).longValue();
                writer.writeUInt64((longValue >> 63) ^ (longValue << 1));
                return;
            default:
                return;
        }
    }

    /**
     * Nested message values in the indexed entries are made immutable through their schema and
     * then directly. The map's overflow views are then wrapped, and isImmutable is set last, so
     * later calls return at once.
     */
    public final void makeImmutable() {
        if (!this.isImmutable) {
            SortedEntryMap map = this.fields;
            for (int i = 0; i < map.entries.size(); i++) {
                Map.Entry entry = map.getEntry(i);
                if (entry.getValue() instanceof ScopeParent) {
                    ScopeParent scopeParent = (ScopeParent) entry.getValue();
                    scopeParent.getClass();
                    SchemaRegistry.INSTANCE.schemaFor(scopeParent.getClass()).makeImmutable(scopeParent);
                    scopeParent.makeImmutable();
                }
            }
            // While the map itself is still mutable, any entry in the list or the overflow reaches
            // Failures.fail, and the method returns before the map or this set is marked
            // immutable.
            if (!map.immutable) {
                if (map.entries.size() > 0) {
                    map.getEntry(0).getKey().getClass();
                    Failures.fail();
                    return;
                }
                Iterator it = map.getOverflowEntrySet().iterator();
                if (it.hasNext()) {
                    ((Map.Entry) it.next()).getKey().getClass();
                    Failures.fail();
                    return;
                }
            }
            if (!map.immutable) {
                // Empty overflow maps are replaced by the shared empty map, and non-empty ones by
                // unmodifiable views.
                map.overflowEntries = map.overflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.overflowEntries);
                map.descendingOverflowMap = map.descendingOverflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map.descendingOverflowMap);
                map.immutable = true;
            }
            this.isImmutable = true;
        }
    }

    @Override
    public final Object clone() {
        FieldSet fieldSet = new FieldSet();
        SortedEntryMap map = this.fields;
        // Only an empty set can be copied.
        if (map.entries.size() <= 0) {
            Iterator iterator = map.getOverflowEntrySet().iterator();
            if (!iterator.hasNext()) {
                return fieldSet;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            // A null key ends in a NullPointerException from throw null; any other key goes to
            // Failures.fail, and null is returned if that call returns.
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            Failures.fail();
            return null;
        }
        Map.Entry entry = map.getEntry(0);
        // Same key handling as the overflow case above, applied to the first indexed entry.
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        Failures.fail();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        // Equal sets hold equal field maps; hashCode uses the same map, which keeps the two
        // consistent.
        return this.fields.equals(((FieldSet) obj).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}
