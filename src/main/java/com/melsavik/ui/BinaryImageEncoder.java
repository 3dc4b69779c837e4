/*
 * Writes one binary image record to a value writer as four keyed fields: base address and size as
 * longs, name as an object, and uuid as bytes in the report charset. The shared instance and the
 * four keys are built once at class load. The casts mean the arguments must be a BinaryImageRecord
 * and a ValueWriter, otherwise a ClassCastException is thrown before anything is written.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class BinaryImageEncoder implements jr1 {
    public static final BinaryImageEncoder instance = new BinaryImageEncoder();
    public static final al0 baseAddressKey = al0.a("baseAddress");
    public static final al0 sizeKey = al0.a("size");
    public static final al0 nameKey = al0.a("name");
    public static final al0 uuidKey = al0.a("uuid");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        BinaryImageData image = (BinaryImageData) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        BinaryImageRecord imageRecord = (BinaryImageRecord) image;
        valueWriter.writeLong(baseAddressKey, imageRecord.baseAddress);
        valueWriter.writeLong(sizeKey, imageRecord.size);
        valueWriter.writeObject(nameKey, imageRecord.name);
        String uuid = imageRecord.uuid;
        // the uuid is written as encoded bytes, or null when absent
        byte[] uuidBytes = uuid != null ? uuid.getBytes(ReportEncoding.charset) : null;
        valueWriter.writeObject(uuidKey, uuidBytes);
    }
}
