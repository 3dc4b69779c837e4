package com.melsavik.ui;

import android.content.Context;
import android.net.Uri;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of a picture the user took or picked (StudentPhotoDialog saves them as the student's
 * picture).
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** Reads the whole content at uri; throws when it cannot be opened or read. */
    public static byte[] readBytes(Context context, Uri uri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return IOUtils.toByteArray(input);
        } finally {
            input.close();
        }
    }
}
