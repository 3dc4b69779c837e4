/*
 * Wraps a FileOutputStream through FilterOutputStreamBase and keeps the File it writes to, so code
 * that holds it as a FileProvider2 can ask for that file.
 */
package com.melsavik.ui;

import java.io.File;
import java.io.FileOutputStream;

public final class FileOutputWrapper extends FilterOutputStreamBase implements FileProvider2 {
    public final FileOutputStream stream;
    public final File file;

    public FileOutputWrapper(FileOutputStream delegate, File file) {
        super(delegate);
        this.stream = delegate;
        this.file = file;
    }

    @Override
    public final File getFile() {
        return file;
    }
}
