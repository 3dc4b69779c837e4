/*
 * Wraps a FileInputStream as a SourceStream while keeping the File it came from, which getFile
 * hands back to FileProvider2 callers.
 */
package com.melsavik.ui;

import java.io.File;
import java.io.FileInputStream;

public final class FileBackedStream extends SourceStream implements FileProvider2 {
    public final File file;

    public FileBackedStream(FileInputStream fileInputStream, File file) {
        super(fileInputStream);
        this.file = file;
    }

    @Override
    public final File getFile() {
        return this.file;
    }
}
