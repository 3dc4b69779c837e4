package com.melsavik.dto.ai;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A file attached to an AI generation request: the picked document, its name, size and mime type,
 * and the copy in the cache folder ai_attachments that is sent once the copy is done.
 */
public final class AIAttachment {

    public final Uri uri;
    public final String name;
    public final long size;
    public final String mimeType;
    /** The cached copy; null until the copy has finished, or when it failed. */
    public File file;

    public AIAttachment(Uri uri, String name, long size, String mimeType) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
    }

    /** Ready once the cached copy exists. */
    public boolean isReady() {
        return file != null && file.exists();
    }

    /** The attachment as sent in the request: name, mime type and the file's content in Base64. */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("mime_type", mimeType);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        object.addProperty("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
        return object;
    }
}
