/*
 * Path helpers that work on byte strings and accept both '/' and '\' as separators. resolve joins
 * a relative child onto a parent, using a separator taken from either path, and hands the bytes to
 * buildPath. buildPath reads leading separators and any drive prefix into a root and splits the
 * rest into segments. It drops "." and empty parts, optionally folds ".." against earlier
 * segments, and joins the result. rootLength reports how many leading bytes form a root, or -1 for
 * a relative path, and the two toSlash helpers map a separator to its shared constant.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public abstract class PathUtil {
    public static final ByteStr ANY_SLASH;
    public static final ByteStr BACKSLASH;
    public static final ByteStr DOT;
    public static final ByteStr DOT_DOT;
    public static final ByteStr SLASH;

    public static final PathRef resolve(PathRef parent, PathRef child, boolean normalize) {
        // The child is returned unchanged if it has a root by either test; only a fully relative
        // child is appended.
        if (rootLength(child) == -1 && child.root() == null) {
            ByteStr slash = findSlash(parent);
            // The separator comes from the parent if it has one, otherwise from the child, and
            // otherwise from the one named by PathRef.CURRENT.
            if (slash == null && (slash = findSlash(child)) == null) {
                slash = toSlashFromString(PathRef.CURRENT);
            }
            Buffer buffer = new Buffer();
            buffer.writeBytes(parent.bytes);
            // No separator follows an empty parent, so an empty parent plus "a" gives "a", not
            // "/a".
            if (buffer.size > 0) {
                buffer.writeBytes(slash);
            }
            buffer.writeBytes(child.bytes);
            return buildPath(buffer, normalize);
        }
        return child;
    }

    public static final ByteStr findSlash(PathRef pathRef) {
        ByteStr bytes = pathRef.bytes;
        ByteStr slash = SLASH;
        // '/' wins when a path holds both kinds; for example, "a\b/c" yields SLASH.
        if (ByteStr.indexOf(bytes, slash) != -1) {
            return slash;
        }
        ByteStr backslash = BACKSLASH;
        if (ByteStr.indexOf(bytes, backslash) != -1) {
            return backslash;
        }
        return null;
    }

    public static final int rootLength(PathRef pathRef) {
        ByteStr bytes = pathRef.bytes;
        if (bytes.size() == 0) {
            return -1;
        }
        // In ASCII, 47 is '/', 92 is '\' and 58 is ':'. A root made of a single leading '/' is one
        // byte long.
        if (bytes.byteAt(0) == 47) {
            return 1;
        }
        if (bytes.byteAt(0) == 92) {
            // UNC path: the root runs up to the next backslash
            if (bytes.size() > 2 && bytes.byteAt(1) == 92) {
                // The search starts at index 2, so \\server\share has a root of \\server, length
                // 8. Without a further backslash, the whole path is the root.
                int index = bytes.indexOfFrom(2, BACKSLASH.rawBytes());
                return index == -1 ? bytes.size() : index;
            }
            // A lone leading backslash counts as a one-byte root, and so does a path of exactly
            // two backslashes, since size must exceed 2.
            return 1;
        }
        // A drive root needs a letter, ':' and '\'. For example, "C:\x" gives 3, while "C:" or
        // "C:/x" gives -1.
        if (bytes.size() > 2 && bytes.byteAt(1) == 58 && bytes.byteAt(2) == 92) {
            char drive = (char) bytes.byteAt(0);
            if (('a' <= drive && 'z' >= drive) || ('A' <= drive && 'Z' >= drive)) {
                return 3;
            }
        }
        return -1;
    }

    public static final PathRef buildPath(Buffer buffer, boolean normalize) {
        Buffer result = new Buffer();
        ByteStr slash = null;
        int leadingSlashes = 0;
        // Consumes every leading separator and counts them; the first one decides the output
        // separator.
        while (buffer.rangeEquals(0L, SLASH, SLASH.size()) || buffer.rangeEquals(0L, BACKSLASH, BACKSLASH.size())) {
            byte separator = buffer.readByte();
            if (slash == null) {
                slash = toSlash(separator);
            }
            leadingSlashes++;
        }
        // Two or more leading backslashes mark a UNC root, which is written back as exactly two.
        // Any other run of leading separators collapses to one, so "///a" becomes "/a".
        boolean windowsUnc = leadingSlashes >= 2 && CollectionUtils.isSame(slash, BACKSLASH);
        ByteStr anySlash = ANY_SLASH;
        if (windowsUnc) {
            slash.getClass();
            result.writeBytes(slash);
            result.writeBytes(slash);
        } else if (leadingSlashes > 0) {
            slash.getClass();
            result.writeBytes(slash);
        } else {
            // With no leading separator, slash is always still null here. It is taken from the
            // byte at the first ANY_SLASH match, or from PathRef.CURRENT when there is none.
            long limit = buffer.indexOf(anySlash);
            if (slash == null) {
                if (limit == -1L) {
                    slash = toSlashFromString(PathRef.CURRENT);
                } else {
                    slash = toSlash(buffer.getByte(limit));
                }
            }
            // Keeps a Windows drive letter prefix such as "C:" or "C:\"
            if (CollectionUtils.isSame(slash, BACKSLASH) && buffer.size >= 2L && buffer.getByte(1L) == 58) {
                char drive = (char) buffer.getByte(0L);
                if (('a' <= drive && 'z' >= drive) || ('A' <= drive && 'Z' >= drive)) {
                    // limit is the position of the first separator. When it is 2, three bytes
                    // (letter, ':' and separator) go into the root; otherwise only the two bytes
                    // letter and ':' do.
                    if (limit == 2L) {
                        result.write(buffer, 3L);
                    } else {
                        result.write(buffer, 2L);
                    }
                }
            }
        }
        // Anything written so far is a root, so a non-empty result marks the path absolute, and a
        // bare drive prefix counts too.
        boolean absolute = result.size > 0L;
        ArrayList segments = new ArrayList();
        ByteStr dot;
        while (true) {
            boolean exhausted = buffer.exhausted();
            dot = DOT;
            if (exhausted) {
                break;
            }
            // Each pass reads one segment up to the next ANY_SLASH match and consumes the one byte
            // after it. With no match, the segment takes all the remaining bytes.
            long limit = buffer.indexOf(anySlash);
            ByteStr part;
            if (limit == -1L) {
                part = buffer.readByteString(buffer.size);
            } else {
                part = buffer.readByteString(limit);
                buffer.readByte();
            }
            ByteStr dotDot = DOT_DOT;
            if (CollectionUtils.isSame(part, dotDot)) {
                // A ".." read while an absolute path has no segments yet is dropped, so it can
                // never climb above the root.
                if (absolute && segments.isEmpty()) {
                    continue;
                }
                // With normalize, ".." removes the previous segment when the path is absolute or
                // that segment is not itself "..". For example, segments [a] followed by ".."
                // leave []. Otherwise ".." is kept, so a relative path that starts with ".." keeps
                // it.
                if (normalize && (absolute || (!segments.isEmpty() && !CollectionUtils.isSame(Sets.last(segments), dotDot)))) {
                    // In a UNC path the first segment is the server, so ".." never removes it.
                    if ((windowsUnc && segments.size() == 1) || segments.isEmpty()) {
                        continue;
                    }
                    segments.remove(segments.size() - 1);
                    continue;
                }
                segments.add(part);
                continue;
            }
            // Single dots and empty parts are dropped and never reach the joined output.
            if (!CollectionUtils.isSame(part, dot) && !CollectionUtils.isSame(part, ByteStr.EMPTY)) {
                segments.add(part);
            }
        }
        int size = segments.size();
        // Segments are joined with the chosen separator. No extra separator goes after the root,
        // since the root already ends with one or is a bare drive prefix.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                result.writeBytes(slash);
            }
            result.writeBytes((ByteStr) segments.get(i));
        }
        // An empty result, for example from "." alone or from segments that fold away with
        // normalize, becomes ".".
        if (result.size == 0L) {
            result.writeBytes(dot);
        }
        return new PathRef(result.readByteString(result.size));
    }

    public static final ByteStr toSlash(byte b) {
        if (b == 47) {
            return SLASH;
        }
        if (b == 92) {
            return BACKSLASH;
        }
        // Any other byte is rejected with a "not a directory separator" message.
        ExceptionThrower.throwIllegalArgumentMessage(CodecUtils.concatIntString(b, "not a directory separator: "));
        return null;
    }

    public static final ByteStr toSlashFromString(String str) {
        // The whole string is compared, so only exactly "/" or "\" is accepted.
        if (CollectionUtils.isSame(str, "/")) {
            return SLASH;
        }
        if (CollectionUtils.isSame(str, "\\")) {
            return BACKSLASH;
        }
        ExceptionThrower.throwIllegalArgumentMessage(StringUtils.concat("not a directory separator: ", str));
        return null;
    }

    static {
        ByteStr empty = ByteStr.EMPTY;
        SLASH = Progress.encode("/");
        BACKSLASH = Progress.encode("\\");
        // ANY_SLASH holds both separator bytes and is the pattern used when searching for the next
        // separator.
        ANY_SLASH = Progress.encode("/\\");
        DOT = Progress.encode(".");
        DOT_DOT = Progress.encode("..");
    }
}
