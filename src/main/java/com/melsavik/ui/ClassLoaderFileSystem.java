/*
 * Serves class loader resources as a read-only file system. Each lookup resolves the path against
 * SLASH and turns it into a resource name. metadataOrNull, openReadOnly and list then try the
 * (file system, root) pairs from the lazily built roots in order. source instead asks the class
 * loader directly for a URL. Every write operation fails with an IOException, and paths that
 * PermissionChecker rejects are handled as absent.
 */
package com.melsavik.ui;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A read-only file system that serves the resources of a class loader.
 */
public final class ClassLoaderFileSystem extends BaseFileSystem {

  /**
   * Lookups resolve a path against this root and then take it relative to it, which gives the
   * resource name.
   */
  public static final FileLocation SLASH;

  static {
    SLASH = ResultListenerTypeF.of("/");
  }

  public final ClassLoader classLoader;

  public final BaseFileSystem fileSystem;

  /**
   * Built lazily by the DeferredTask on the first getValue. Each element is read as a HeaderPair
   * whose first is a BaseFileSystem and whose second is the root location inside it.
   */
  public final LazyValue3 roots;

  public ClassLoaderFileSystem(ClassLoader clazzLoader) {
    this.classLoader = clazzLoader;
    this.fileSystem = BaseFileSystem.SYSTEM;
    this.roots = new LazyValue3(new DeferredTask(this, (byte) 6));
  }

  @Override
  public final WriteSink sink(FileLocation path) {
    // sneakyThrow raises the checked IOException without a throws clause. The leading throw keeps
    // the method from needing a return value, and the same pattern is used by all four write
    // methods.
    throw sneakyThrow(new IOException(this + " is read-only"));
  }

  @Override
  public final WriteSink appendingSink(FileLocation path) {
    throw sneakyThrow(new IOException(this + " is read-only"));
  }

  @Override
  public final void atomicMove(FileLocation source, FileLocation target) {
    throw sneakyThrow(new IOException(this + " is read-only"));
  }

  @Override
  public final void delete(FileLocation path) {
    throw sneakyThrow(new IOException(this + " is read-only"));
  }

  @Override
  public final FileMetadata metadataOrNull(FileLocation path) {
    // A path that PermissionChecker rejects gets null, the same answer as a path that exists in no
    // root.
    if (PermissionChecker.isAllowed(path)) {
      String resourceName = PathUtil.resolve(SLASH, path, true).relativeTo(SLASH).bytes.utf8();
      // Roots are tried in order and the first non-null metadata wins, so an earlier root shadows
      // a later one that holds the same resource name. When every root returns null, the result is
      // null.
      Iterator rootIterator = ((Iterable) roots.getValue()).iterator();
      FileMetadata metadata;
      do {
        if (!rootIterator.hasNext()) {
          return null;
        }

        HeaderPair pair = (HeaderPair) rootIterator.next();
        BaseFileSystem fileSystem = (BaseFileSystem) pair.first;
        FileLocation root = (FileLocation) pair.second;
        metadata = fileSystem.metadataOrNull(root.child(resourceName));
      } while (metadata == null);

      return metadata;
    } else {
      return null;
    }
  }

  @Override
  public final FileHandle openReadOnly(FileLocation path) {
    if (PermissionChecker.isAllowed(path)) {
      String resourceName = PathUtil.resolve(SLASH, path, true).relativeTo(SLASH).bytes.utf8();
      for (Object entry : (List) roots.getValue()) {
        HeaderPair pair = (HeaderPair) entry;
        BaseFileSystem fileSystem = (BaseFileSystem) pair.first;
        FileLocation root = (FileLocation) pair.second;
        try {
          // Declares the exception handled below.
          if (false) {
            throw (FileNotFoundException) null;
          }
          // Only FileNotFoundException moves on to the next root. Any other exception thrown by a
          // root's openReadOnly propagates at once.
          return fileSystem.openReadOnly(root.child(resourceName));
        } catch (FileNotFoundException e) {
          // Try the next root.
        }
      }
      // Reached when no root could open the file.
      FileErrors.notFound(path, "file not found: ");
      return null;
    }
    FileErrors.notFound(path, "file not found: ");
    return null;
  }

  @Override
  public final ReadSource source(FileLocation path) {
    try {
      if (PermissionChecker.isAllowed(path)) {
        // This path passes false to resolve and reads through classLoader.getResource rather than
        // through roots.
        String resourceName = PathUtil.resolve(SLASH, path, false).relativeTo(SLASH).bytes.utf8();
        URL resource = classLoader.getResource(resourceName);
        if (resource != null) {
          URLConnection connection = resource.openConnection();
          // With caching off, this connection does not use the shared cached JarFile, so the jar
          // it opens belongs to this read alone.
          if (connection instanceof JarURLConnection) {
            ((JarURLConnection) connection).setUseCaches(false);
          }
          InputStream inputStream = connection.getInputStream();
          return Sources.fromStream(inputStream);
        }
        FileErrors.notFound(path, "file not found: ");
        return null;
      }
      FileErrors.notFound(path, "file not found: ");
      return null;
    } catch (IOException e) {
      // An IOException from opening the connection or its stream is rethrown unwrapped and
      // undeclared.
      throw sneakyThrow(e);
    }
  }

  @Override
  public final List list(FileLocation dir) {
    String suffix = PathUtil.resolve(SLASH, dir, true).relativeTo(SLASH).bytes.utf8();
    // A LinkedHashSet removes a child that several roots report and keeps the order in which
    // children were first seen.
    Set<FileLocation> children = new LinkedHashSet<>();
    boolean exists = false;
    Iterator rootIterator = ((Iterable) roots.getValue()).iterator();
    while (rootIterator.hasNext()) {
      HeaderPair pair = (HeaderPair) rootIterator.next();

      BaseFileSystem fileSystem = (BaseFileSystem) pair.first;
      FileLocation root = (FileLocation) pair.second;

      try {
        // Declares the exception handled below.
        if (false) {
          throw (IOException) null;
        }
        Iterable entries = (Iterable) fileSystem.list(root.child(suffix));

        ArrayList allowedEntries = new ArrayList();
        for (Object entry : entries) {
          // Entries are filtered through PermissionChecker before they are mapped to class loader
          // paths.
          if (PermissionChecker.isAllowed((FileLocation) entry)) {
            allowedEntries.add(entry);
          }
        }

        // Presized through CollectionSizes.sizeOrDefault, which is given 10 as its default.
        ArrayList relativePaths = new ArrayList(CollectionSizes.sizeOrDefault(allowedEntries, 10));
        int size = allowedEntries.size();
        for (int index = 0; index < size; index++) {
          FileLocation file = (FileLocation) allowedEntries.get(index);
          String rootPath = root.bytes.utf8();
          // Removes the root's path text and turns backslashes into slashes. For example, root
          // "C:\res" and entry "C:\res\a\b.txt" give "\a\b.txt" and then "/a/b.txt", which is then
          // placed under SLASH.
          String relativeFile = StringAffixes.removePrefix(file.bytes.utf8(), rootPath).replace('\\', '/');
          relativePaths.add(SLASH.child(relativeFile));
        }

        // Merges this root's paths into children.
        CollectionUtils3.addAll(relativePaths, children);
        // Set true as soon as any root can list the directory, even with no allowed entries. In
        // that case the method returns an empty list, not a not-found error.
        exists = true;
      } catch (IOException e) {
        // This root has no such directory.
      }
    }

    if (exists) {
      return Sets.toList(children);
    }
    FileErrors.notFound(dir, "file not found: ");
    return null;
  }

  /** Throws {@code thrown} without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and has no effect at run time, so the original throwable is
    // thrown unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
