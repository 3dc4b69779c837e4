/*
 * Wraps a ValueAccessor so that null values can be written and read. serialize emits a null marker
 * or delegates to the wrapped accessor, and deserialize reads a value only when the decoder
 * reports one that is not null.
 */
package com.melsavik.ui;

public final class NullSafeAdapter implements ValueAccessor {
    public final NullSafeDescriptor descriptor;
    public final ValueAccessor valueAccessor;

    public NullSafeAdapter(ValueAccessor valueAccessor) {
        // Calling getClass throws a NullPointerException at once when no accessor is given.
        valueAccessor.getClass();
        this.valueAccessor = valueAccessor;
        this.descriptor = new NullSafeDescriptor(valueAccessor.getType());
    }

    @Override
    public final void serialize(Encoder2 encoder, Object obj) {
        if (obj != null) {
            encoder.encodeValue(this.valueAccessor, obj);
        } else {
            encoder.encodeNull();
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        if (decoder.hasNonNullValue()) {
            return decoder.decodeValue(this.valueAccessor);
        }
        return null;
    }

    @Override
    public final SerialDescriptor getType() {
        return this.descriptor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two adapters are equal when they have exactly this class and equal wrapped accessors.
        // This agrees with hashCode, which uses the wrapped accessor's hash.
        if (obj != null && NullSafeAdapter.class == obj.getClass() && CollectionUtils.areEqual(this.valueAccessor, ((NullSafeAdapter) obj).valueAccessor)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.valueAccessor.hashCode();
    }
}
