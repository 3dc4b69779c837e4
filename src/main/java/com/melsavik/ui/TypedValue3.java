/*
 * Models a two-field entry: the key is written as field 1 and the value as field 2, each with its
 * own DataType taken from the primary and secondary slots of entryInfo. writeTo emits the two
 * fields through FieldEncoder. computeSize predicts the byte count by adding, for each field, its
 * tag size and a payload size chosen by the type's ordinal. The two switches differ only in their
 * operand, so a change to one type's sizing must be made in both.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class TypedValue3 {
   public final MultiTypeHolder entryInfo;

   public TypedValue3(DataType key, DataType value, Object defaultValue) {
      this.entryInfo = new MultiTypeHolder(key, value, defaultValue, (byte)7, false);
   }

   public static void writeTo(ByteOutput output, MultiTypeHolder metadata, Object key, Object value) throws IOException {
      FieldEncoder.writeElement(output, (DataType)metadata.primary, 1, key);
      FieldEncoder.writeElement(output, (DataType)metadata.secondary, 2, value);
   }

   public static int computeSize(MultiTypeHolder metadata, Object key, Object value) {
      DataType keyType = (DataType)metadata.primary;
      DataType valueType = (DataType)metadata.secondary;
      // Tag size of field 1; a group also needs its end tag
      int size = ByteOutput.computeUInt32SizeNoTag(8);
      if (keyType == DataType.GROUP) {
         size += size;
      }

      // Payload size by field type ordinal
      int keySize;
      switch (keyType.ordinal()) {
         case 0:
            ((Double) key).getClass();
            keySize = 8;
            break;
         case 1:
            ((Float) key).getClass();
            keySize = 4;
            break;
         case 2:
            keySize = ByteOutput.computeUInt64SizeNoTag((Long) key);
            break;
         case 3:
            keySize = ByteOutput.computeUInt64SizeNoTag((Long) key);
            break;
         case 4:
            keySize = ByteOutput.computeInt32SizeNoTag(((Integer) key).intValue());
            break;
         case 5:
            ((Long) key).getClass();
            keySize = 8;
            break;
         case 6:
            ((Integer) key).getClass();
            keySize = 4;
            break;
         case 7:
            ((Boolean) key).getClass();
            keySize = 1;
            break;
         case 8: {
            int length;
            if (key instanceof ByteSequence) {
               length = ((ByteSequence) key).size();
            } else {
               // Strings are measured by their UTF-8 byte count, not their char count, and then
               // get a varint length prefix; for example, a 200-byte payload needs a 2-byte
               // prefix, giving 202.
               length = Utf8Util.encodedLength((String) key);
            }
            keySize = length + ByteOutput.computeUInt32SizeNoTag(length);
            break;
         }
         case 9:
            // This case counts only the serialized message size, with no length prefix, unlike
            // case 10, which adds the varint size of that length.
            keySize = ((BaseMessage) (SizedMessage) key).serializedSize();
            break;
         case 10: {
            int length = ((BaseMessage) (SizedMessage) key).serializedSize();
            keySize = length + ByteOutput.computeUInt32SizeNoTag(length);
            break;
         }
         case 11: {
            int length;
            if (key instanceof ByteSequence) {
               length = ((ByteSequence) key).size();
            } else {
               length = ((byte[]) key).length;
            }
            keySize = length + ByteOutput.computeUInt32SizeNoTag(length);
            break;
         }
         case 12:
            keySize = ByteOutput.computeUInt32SizeNoTag((Integer) key);
            break;
         case 13:
            // Enum keys may arrive either as a NumberedEnum, measured by its number, or as a raw
            // Integer.
            keySize = key instanceof NumberedEnum
                  ? ByteOutput.computeInt32SizeNoTag(((NumberedEnum) key).getNumber())
                  : ByteOutput.computeInt32SizeNoTag(((Integer) key).intValue());
            break;
         case 14:
            ((Integer) key).getClass();
            keySize = 4;
            break;
         case 15:
            ((Long) key).getClass();
            keySize = 8;
            break;
         case 16: {
            int intValue = (Integer) key;
            // Since + binds tighter than ^ and >> also binds tighter than ^, this is (v >> 31) ^
            // (2v): -1 becomes 1, 1 becomes 2 and -2 becomes 3, so values near zero of either sign
            // map to small unsigned numbers.
            keySize = ByteOutput.computeUInt32SizeNoTag(intValue >> 31 ^ intValue + intValue);
            break;
         }
         case 17: {
            long longValue = (Long) key;
            // Same mapping for 64-bit values, using a 63-bit shift so the sign fills all the bits.
            keySize = ByteOutput.computeUInt64SizeNoTag(longValue >> 63 ^ longValue + longValue);
            break;
         }
         default:
            // Every ordinal from 0 to 17 is handled above; the return after fail lets the compiler
            // see that keySize is assigned on every path that continues.
            InternalErrors.fail("There is no way to get here, but the compiler thinks otherwise.");
            return 0;
      }
      size += keySize;

      // Tag size of field 2; a group also needs its end tag
      int tagSize = ByteOutput.computeUInt32SizeNoTag(16);
      if (valueType == DataType.GROUP) {
         tagSize += tagSize;
      }

      int valueSize;
      switch (valueType.ordinal()) {
         case 0:
            ((Double) value).getClass();
            valueSize = 8;
            break;
         case 1:
            ((Float) value).getClass();
            valueSize = 4;
            break;
         case 2:
            valueSize = ByteOutput.computeUInt64SizeNoTag((Long) value);
            break;
         case 3:
            valueSize = ByteOutput.computeUInt64SizeNoTag((Long) value);
            break;
         case 4:
            valueSize = ByteOutput.computeInt32SizeNoTag(((Integer) value).intValue());
            break;
         case 5:
            ((Long) value).getClass();
            valueSize = 8;
            break;
         case 6:
            ((Integer) value).getClass();
            valueSize = 4;
            break;
         case 7:
            ((Boolean) value).getClass();
            valueSize = 1;
            break;
         case 8: {
            int length;
            if (value instanceof ByteSequence) {
               length = ((ByteSequence) value).size();
            } else {
               length = Utf8Util.encodedLength((String) value);
            }
            // Same payload rules as the key switch; only the order of the addition differs, which
            // doesn't change the sum.
            valueSize = ByteOutput.computeUInt32SizeNoTag(length) + length;
            break;
         }
         case 9:
            valueSize = ((BaseMessage) (SizedMessage) value).serializedSize();
            break;
         case 10: {
            int length = ((BaseMessage) (SizedMessage) value).serializedSize();
            valueSize = ByteOutput.computeUInt32SizeNoTag(length) + length;
            break;
         }
         case 11: {
            int length;
            if (value instanceof ByteSequence) {
               length = ((ByteSequence) value).size();
            } else {
               length = ((byte[]) value).length;
            }
            valueSize = ByteOutput.computeUInt32SizeNoTag(length) + length;
            break;
         }
         case 12:
            valueSize = ByteOutput.computeUInt32SizeNoTag((Integer) value);
            break;
         case 13:
            valueSize = value instanceof NumberedEnum
                  ? ByteOutput.computeInt32SizeNoTag(((NumberedEnum) value).getNumber())
                  : ByteOutput.computeInt32SizeNoTag(((Integer) value).intValue());
            break;
         case 14:
            ((Integer) value).getClass();
            valueSize = 4;
            break;
         case 15:
            ((Long) value).getClass();
            valueSize = 8;
            break;
         case 16: {
            int intValue = (Integer) value;
            valueSize = ByteOutput.computeUInt32SizeNoTag(intValue >> 31 ^ intValue + intValue);
            break;
         }
         case 17: {
            long longValue = (Long) value;
            valueSize = ByteOutput.computeUInt64SizeNoTag(longValue >> 63 ^ longValue + longValue);
            break;
         }
         default:
            InternalErrors.fail("There is no way to get here, but the compiler thinks otherwise.");
            return 0;
      }
      tagSize += valueSize;
      // The total covers the two tags and two payloads only; it includes no tag or length prefix
      // for the entry as a whole.
      return size + tagSize;
   }
}
