/*
 * Implements the FileSystem move and metadata operations on java.nio.file, turning each
 * FileLocation into a Path from its bytes decoded as UTF-8. Checked I/O exceptions are rethrown
 * unchanged through sneakyThrow, so callers receive them even though no throws clause is declared.
 */
package com.melsavik.ui;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends FileSystem {

    public NioFileSystem() {

        super();
    }

    /**
     * Converts a FileTime to epoch milliseconds.
     * Returns null if the value is zero.
     */
    public static Long fileTimeToMillis(FileTime time) {

        long epochMilli = time.toMillis();

        // A value of zero milliseconds maps to null, the same as a missing time:
        // FileTime.fromMillis(0) gives null, while fromMillis(1500) gives 1500.
        return (epochMilli == 0L) ? null : epochMilli;
    }

    @Override
    public void move(FileLocation source, FileLocation target) {

        try {
            // Calling getClass on a null argument throws NullPointerException before any path is
            // built.
            source.getClass();
            target.getClass();

            try {
                Path sourcePath = Paths.get(source.bytes.utf8());

                sourcePath.getClass();

                Path targetPath = Paths.get(target.bytes.utf8());

                targetPath.getClass();

                Files.move(
                        sourcePath,
                        targetPath,
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING
                );

            } catch (NoSuchFileException e) {

                // A missing path is reported as FileNotFoundException, which the outer catch
                // rethrows as is.
                throw new FileNotFoundException(e.getMessage());

            } catch (UnsupportedOperationException e) {

                // An UnsupportedOperationException from Files.move is handed as a message to
                // Check.throwIOExceptionMessage; no copy-and-delete fallback is tried.
                Check.throwIOExceptionMessage("atomic move not supported");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FileMetadata2 metadata(FileLocation path) {

        try {
            path.getClass();

            Path nioPath = Paths.get(path.bytes.utf8());

            nioPath.getClass();

            BasicFileAttributes attrs = null;

            try {
                // With NOFOLLOW_LINKS, the attributes describe a link itself, which is why
                // isSymbolicLink can be true below and the link's target is read separately.
                attrs = Files.readAttributes(
                        nioPath,
                        BasicFileAttributes.class,
                        LinkOption.NOFOLLOW_LINKS
                );
            } catch (FileSystemException e) {
                // Any FileSystemException, including NoSuchFileException for a missing path,
                // yields null instead of an error.
                return null;
            }

            Path symlinkTarget;

            if (attrs.isSymbolicLink()) {

                symlinkTarget = Files.readSymbolicLink(nioPath);
            } else {

                symlinkTarget = null;
            }

            return new FileMetadata2(
                    attrs.isRegularFile(),
                    attrs.isDirectory(),
                    (symlinkTarget != null) ? ResultListenerTypeF.toPath(symlinkTarget.toString()) : null,
                    (attrs.size()),
                    (attrs.creationTime() != null) ? fileTimeToMillis(attrs.creationTime()) : null,
                    (attrs.lastModifiedTime() != null) ? fileTimeToMillis(attrs.lastModifiedTime()) : null,
                    (attrs.lastAccessTime() != null) ? fileTimeToMillis(attrs.lastAccessTime()) : null
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {

        return "NioSystemFileSystem";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked Throwable escapes as if it were
        // unchecked; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
