package com.melsavik.ui;

import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.impl.values.TypeStore;

/*
 * Not built. R8 merged these library internals into CodecUtils (a class of static helpers); they
 * were moved here unchanged. No app code calls them (the callers outside CodecUtils, Route,
 * ProtoRecord, SettingsMessage2/5, EmptyFieldList and UnknownFieldSet3, are protobuf-lite copies),
 * and the served libraries run their own:
 * - addIndexedSize, addIndexedSizeWithPadding, scaledMax, sizeOfIntOffsets, sumWithVarint,
 *   sumWithTagSize, sumTagSize4, mulPlusOffset, doubleSize, getListItem: protobuf-lite's
 *   CodedOutputStream size arithmetic and ProtobufArrayList growth;
 * - serializeString, writeNullableBoolean, serializeBoolean, deserializeStringList,
 *   deserializeNullableBoolean: the Dropbox SDK's Stone serializers;
 * - removeElementAndSum, removeSetElementAndSum: XMLBeans' TypeStore element removal;
 * - appendTwo: a StringBuffer append helper.
 */
final class CodecUtilsLibraryCopy {

    /**
     * Adds the varint byte length of a to two further sizes.
     */
    public static int addIndexedSize(int a, int b, int c) {
        return ByteOutput.computeVarintSize(a) + b + c;
    }

    public static int addIndexedSizeWithPadding(int a, int b, int c, int d) {
        return ByteOutput.computeVarintSize(a) + b + c + d;
    }

    /**
     * Integer division truncates before adding d. For example, a=5, b=3, c=2, d=1 and e=4 gives
     * max(8, 4) = 8.
     */
    public static int scaledMax(int a, int b, int c, int d, int e) {
        return Math.max((a * b) / c + d, e);
    }

    /**
     * Removes the element at count - index, then returns sum + amount.
     */
    public static int removeElementAndSum(int count, int index, TypeStore store, QName name, int sum, int amount) {
        store.remove_element(name, count - index);
        return sum + amount;
    }

    public static int removeSetElementAndSum(int count, int index, TypeStore store, QNameSet values, int sum, int amount) {
        store.remove_element(values, count - index);
        return sum + amount;
    }

    /**
     * Returns a list with twice the current size as capacity, so an empty list gives capacity 0.
     */
    public static ProtoList doubleSize(ProtoList list) {
        int size = list.size();
        return list.withCapacity(size + size);
    }

    /**
     * Writes value with the given serializer, then writes the next field name. It returns the
     * string serializer for that field's value.
     */
    public static StoneSerializer serializeString(StoneSerializer serializer, String value, JsonWriter generator, String name) throws IOException {
        serializer.serialize(value, generator);
        generator.name(name);
        return StoneSerializers.string();
    }

    public static StoneSerializer writeNullableBoolean(String name, JsonWriter generator) {
        generator.name(name);
        return StoneSerializers.nullable(StoneSerializers.boolean_());
    }

    public static StoneSerializer serializeBoolean(boolean value, StoneSerializer serializer, JsonWriter generator, String name) throws IOException {
        serializer.serialize(value, generator);
        generator.name(name);
        return StoneSerializers.boolean_();
    }

    public static Object deserializeStringList(JsonParserBase parser) throws IOException {
        return StoneSerializers.list(StoneSerializers.string()).deserialize(parser);
    }

    /**
     * The index is checked, but the element read is at offset, not index.
     */
    public static Object getListItem(FieldDescriptor context, int index, ArrayList values, int offset) {
        Preconditions.checkIndex(context.name(), index, values);
        return values.get(offset);
    }

    /**
     * Changes the given buffer and returns its whole content, not just the two appended parts.
     */
    public static String appendTwo(StringBuffer buffer, String prefix, String suffix) {
        buffer.append(prefix);
        buffer.append(suffix);
        return buffer.toString();
    }

    public static int sizeOfIntOffsets(int a, int b, int c) {
        return VarintSizes.sizeOf(a) + b + c;
    }

    public static int sumWithVarint(int a, int b, int c, int d) {
        return VarintSizes.sizeOf(a) + b + c + d;
    }

    public static Object deserializeNullableBoolean(JsonParserBase parser) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.boolean_()).deserialize(parser);
    }

    public static int sumWithTagSize(int a, int b, int c) {
        return TagSizes.sizeOfTag(a) + b + c;
    }

    public static int sumTagSize4(int a, int b, int c, int d) {
        return TagSizes.sizeOfTag(a) + b + c + d;
    }

    /**
     * The field-number size is multiplied by b before c is added.
     */
    public static int mulPlusOffset(int a, int b, int c) {
        return TagSizes.sizeOfFieldNumber(a) * b + c;
    }
}
