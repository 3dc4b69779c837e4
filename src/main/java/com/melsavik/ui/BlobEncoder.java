/*
 * Writes a blob entity as two named values, clearBlob then encryptedBlob, through the ValueWriter
 * passed as the encoder context.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class BlobEncoder implements Encoder {

    public static final BlobEncoder INSTANCE = new BlobEncoder();

    public static final FieldDescriptor clearBlobKey =
            FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor encryptedBlobKey =
            FieldDescriptor.of("encryptedBlob");

    @Override
    public final void encode(Object blob, Object objectEncoderContext)
            throws IOException {
        // Both casts are unchecked: a wrong entity or context type throws ClassCastException, and
        // the entity must also be a BlobData.
        BlobEntity entity = (BlobEntity) blob;
        ValueWriter writer = (ValueWriter) objectEncoderContext;
        writer.writeObject(clearBlobKey,
                ((BlobData) entity).clearBlob);
        writer.writeObject(encryptedBlobKey,
                ((BlobData) entity).encryptedBlob);
    }
}
