package com.melsavik.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip files of the app: the database sent with a support request, and the students' pictures
 * that the server sends as one zip.
 */
public final class ZipHelper {

    private static final int BUFFER_SIZE = 8192;

    private ZipHelper() {
    }

    /** Writes the files into a new zip at zipFileName, each under its own file name. */
    public static void zipFiles(String zipFileName, String[] files) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
        try {
            for (String path : files) {
                File file = new File(path);
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    copy(in, out);
                    out.closeEntry();
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /** Extracts every entry of the zip into the folder, creating the folders the entries need. */
    public static void unzip(String zipPath, String destinationDir) throws IOException {
        File destination = new File(destinationDir);
        destination.mkdirs();
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                }
                in.closeEntry();
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
