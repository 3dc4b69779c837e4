/*
 * Immutable record of a loaded binary image: its base address, size, name and an optional uuid.
 * All four fields are used for comparison, hashing and printing.
 */
package com.melsavik.ui;

public final class BinaryImage extends EmptyAbstractBase {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    /**
     * name must be non-null, because equals and hashCode call its methods directly; uuid may be
     * null.
     */
    public BinaryImage(long j, long j2, String str, String str2) {
        this.baseAddress = j;
        this.size = j2;
        this.name = str;
        this.uuid = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EmptyAbstractBase) {
            BinaryImage binaryImage = (BinaryImage) obj;
            if (this.baseAddress == binaryImage.baseAddress && this.size == binaryImage.size && this.name.equals(binaryImage.name)) {
                // Two null uuids count as equal, and a null uuid never equals a non-null one.
                String str = this.uuid;
                if (str == null) {
                    if (binaryImage.uuid == null) {
                        return true;
                    }
                } else if (str.equals(binaryImage.uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.baseAddress;
        // Each long is folded to 32 bits by xoring its high and low halves, then mixed in with the
        // 1000003 multiplier. A null uuid contributes 0, which matches the rule in equals that two
        // null uuids are equal.
        int i = ((int) (1000003 ^ ((j >>> 32) ^ j))) * 1000003;
        j = this.size;
        i = (((i ^ ((int) ((j >>> 32) ^ j))) * 1000003) ^ this.name.hashCode()) * 1000003;
        String str = this.uuid;
        return i ^ (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("BinaryImage{baseAddress=").append(this.baseAddress).append(", size=").append(this.size)
                .append(", name=").append(this.name).append(", uuid=");
        return StringAppender.appendString(this.uuid, "}", stringBuilder);
    }
}
