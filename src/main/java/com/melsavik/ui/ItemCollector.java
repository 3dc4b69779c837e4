/*
 * Two-argument function that writes each element it receives into the next slot of a shared array,
 * advancing a shared index.
 */
package com.melsavik.ui;

public final class ItemCollector implements PairFunction {
    public final ChainableFunction[] $elements;
    public final SerializableInt $index;

    public ItemCollector(ChainableFunction[] dataArray, SerializableInt indexRef) {
        this.$elements = dataArray;
        this.$index = indexRef;
    }

    @Override
    public final Object invoke(Object unused, Object value) {
        ChainableElement element = (ChainableElement) value;
        // Post-increment uses the old index: with value 0 the element goes to slot 0 and the
        // counter becomes 1. Once the counter reaches the array length, the store throws.
        int i = this.$index.value++;
        ChainableFunction[] chainableFunctionArr = this.$elements;
        chainableFunctionArr[i] = element;
        return UnitValue.INSTANCE;
    }
}
