/*
 * Fills a primitive array with numbers parsed from words, one word per matches or matchesRange
 * call. elementType fixes both the array's type and the parser's subclass, so array and parser
 * must agree with it or a cast fails. Each value goes to index offset + count, and a call returns
 * true once count reaches capacity. grow swaps in a larger array that starts at index 0, so
 * filling can go on past the old capacity.
 */
package com.melsavik.ui;

public final class PrimitiveArrayBuilder extends StringMatcher {

    /**
     * Holds a double[], float[], int[] or long[] that matches elementType; it is cast on every
     * access.
     */
    public Object array;
    /**
     * Number of values taken before matches reports full; after grow it equals the new array
     * length.
     */
    public int capacity;
    public int count;
    // 0 = double, 1 = float, 2 = int, anything else = long
    public byte elementType;
    /**
     * Index in array of the first value; only grow resets it to 0.
     */
    public int offset;
    public Parser parser;

    /**
     * Writes into a caller-supplied store starting at offset, so the store needs room for offset +
     * capacity values; capacity must still be at least 1.
     */
    public PrimitiveArrayBuilder(Object store, int offset, int capacity, Parser parser, byte elementType) {
        this(offset, capacity);
        count = 0;
        this.elementType = elementType;
        array = store;
        this.parser = parser;
    }

    /**
     * Each typed constructor starts with a new 40-slot array, offset 0 and capacity 40, so the
     * 40th value makes matches return true.
     */
    public PrimitiveArrayBuilder(IntParser intParser) {
        this(0, 40);
        elementType = 2;
        array = new int[40];
        this.parser = intParser;
    }

    public PrimitiveArrayBuilder(LongParser longParser) {
        this(0, 40);
        elementType = 3;
        array = new long[40];
        this.parser = longParser;
    }

    /**
     * All other constructors go through here; a capacity below 1, such as 0, stops construction
     * with an exception before any array is set.
     */
    public PrimitiveArrayBuilder(int offset, int capacity) {
        this.offset = offset;
        if (capacity < 1) {
            ExceptionThrower.throwIllegalArgumentMessage("Number of elements to read can not be less than 1");
            throw null;
        }

        this.capacity = capacity;
    }

    public PrimitiveArrayBuilder(FloatParser floatParser) {
        this(0, 40);
        elementType = 1;
        array = new float[40];
        parser = floatParser;
    }

    public PrimitiveArrayBuilder(DoubleParser doubleParser) {
        this(0, 40);
        elementType = 0;
        array = new double[40];
        parser = doubleParser;
    }

    /**
     * Parses the whole word, stores the parser's value at offset + count and counts it. With
     * offset 0 and capacity 40, the 40th call writes index 39 and returns true. A further call
     * without grow writes index 40 and throws ArrayIndexOutOfBoundsException on the 40-slot array.
     */
    @Override
    public final boolean matches(String word) {
        switch (elementType) {
            case 0:
                DoubleParser dParser = (DoubleParser) parser;
                dParser.parse(word);
                ((double[]) array)[offset + count] = dParser.value;
                count++;
                return count >= capacity;

            case 1:
                FloatParser fParser = (FloatParser) parser;
                fParser.parse(word);
                ((float[]) array)[offset + count] = fParser.value;
                count++;
                return count >= capacity;

            case 2:
                IntParser iParser = (IntParser) parser;
                iParser.parse(word);
                ((int[]) array)[offset + count] = iParser.value;
                count++;
                return count >= capacity;

            default:
                LongParser lParser = (LongParser) parser;
                lParser.parse(word);
                ((long[]) array)[offset + count] = lParser.value;
                count++;
                return count >= capacity;
        }
    }

    /**
     * Works like matches but parses only the range first to end of the char array.
     */
    @Override
    public final boolean matchesRange(char[] word, int first, int end) {
        switch (elementType) {
            case 0:
                DoubleParser dParser = (DoubleParser) parser;
                dParser.parse(word, first, end);
                ((double[]) array)[offset + count] = dParser.value;
                count++;
                return count >= capacity;

            case 1:
                FloatParser fParser = (FloatParser) parser;
                fParser.parse(word, first, end);
                ((float[]) array)[offset + count] = fParser.value;
                count++;
                return count >= capacity;

            case 2:
                IntParser iParser = (IntParser) parser;
                iParser.parse(word, first, end);
                ((int[]) array)[offset + count] = iParser.value;
                count++;
                return count >= capacity;

            default:
                LongParser lParser = (LongParser) parser;
                lParser.parse(word, first, end);
                ((long[]) array)[offset + count] = lParser.value;
                count++;
                return count >= capacity;
        }
    }

    /**
     * The new length is four times the old one when the old length is under 4000, and double
     * otherwise: 40 becomes 160, and 4000 becomes 8000. The count stored values are copied from
     * offset to the start of the new array, and capacity becomes the whole new length.
     */
    public final void grow() {
        switch (elementType) {
            case 0:
                final double[] source0 = (double[]) array;
                int capacity0;
                int length0;
                if ((length0 = source0.length) < 4000) {
                    capacity0 = length0 << 2;
                } else {
                    capacity0 = length0 + length0;
                }

                double[] newDouble = new double[capacity0];
                // Arguments are evaluated left to right, so the old offset is read as the copy
                // source before offset = 0 runs in the same call.
                System.arraycopy(source0, offset, array = newDouble, offset = 0, count);
                capacity = capacity0;
                return;

            case 1:
                float[] source = (float[]) array;
                int capacity;
                int length;
                if ((length = source.length) < 4000) {
                    capacity = length << 2;
                } else {
                    capacity = length + length;
                }

                float[] newFloat = new float[capacity];
                System.arraycopy(source, offset, array = newFloat, offset = 0, count);
                this.capacity = capacity;
                return;

            case 2:
                final int[] source2 = (int[]) array;
                int capacity2;
                int length2;
                if ((length2 = source2.length) < 4000) {
                    capacity2 = length2 << 2;
                } else {
                    capacity2 = length2 + length2;
                }

                int[] newInt = new int[capacity2];
                System.arraycopy(source2, offset, array = newInt, offset = 0, count);
                this.capacity = capacity2;
                return;

            default:
                final long[] source3 = (long[]) array;
                int capacity3;
                int length3;
                if ((length3 = source3.length) < 4000) {
                    capacity3 = length3 << 2;
                } else {
                    capacity3 = length3 + length3;
                }

                long[] newLong = new long[capacity3];
                System.arraycopy(source3, offset, array = newLong, offset = 0, count);
                this.capacity = capacity3;
                return;
        }
    }
}
