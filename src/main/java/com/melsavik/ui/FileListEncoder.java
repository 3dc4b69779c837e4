/*
 * Encodes a FilesPayload into an EncoderContext as two object fields, files and then orgId, using
 * descriptors built from their names alone.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class FileListEncoder implements Encoder {
    public static final FileListEncoder INSTANCE = new FileListEncoder();
    public static final FieldDescriptor FILES_KEY = FieldDescriptor.of("files");
    public static final FieldDescriptor ORG_ID_KEY = FieldDescriptor.of("orgId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Unchecked casts: any other argument types throw a ClassCastException.
        FilesPayload filesPayload = (FilesPayload) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.writeObject(FILES_KEY, filesPayload.files);
        encoderContext.writeObject(ORG_ID_KEY, filesPayload.orgId);
    }
}
