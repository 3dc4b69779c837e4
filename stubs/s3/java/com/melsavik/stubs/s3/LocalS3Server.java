/*
 * Working replacement of the Amazon S3 servers (file storage for student pictures and files), which
 * these machines cannot reach, for the real AWS Android SDK (com.amazonaws:aws-android-sdk-s3:
 * AmazonS3Client, TransferUtility). A small HTTP server on 127.0.0.1 that speaks the path-style S3
 * REST calls that the SDK sends for the app: PutObject (plain or aws-chunked body), the multipart
 * upload (initiate, upload part, complete, abort), GetObject (with Range), HeadObject, DeleteObject and
 * ListObjects (prefix, marker, max-keys). It really stores, lists and returns the objects, as files
 * under a local folder (FOLDER/bucket/key). The app uses it when the "s3-endpoint" setting holds its
 * address (see ui/Checks.getS3Client). Start: java ... com.melsavik.stubs.s3.LocalS3Server FOLDER [PORT]
 */
package com.melsavik.stubs.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class LocalS3Server {

    private static final String NS = "http://s3.amazonaws.com/doc/2006-03-01/";
    private final File root;
    private final HttpServer server;
    private final Map<String, String> uploads = new HashMap<>();

    private LocalS3Server(File root, int port) throws IOException {
        this.root = root;
        root.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server that keeps its objects under root; port 0 takes a free port. */
    public static LocalS3Server start(File root, int port) throws IOException {
        LocalS3Server s = new LocalS3Server(root, port);
        s.server.start();
        return s;
    }

    /** The address for the "s3-endpoint" setting, such as http://127.0.0.1:9000 */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: LocalS3Server FOLDER [PORT]");
            System.exit(2);
        }
        LocalS3Server s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 9000);
        System.out.println("S3 replacement at " + s.getEndpoint() + ", objects under " + new File(args[0]).getAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (Exception e) {
            error(ex, 500, "InternalError", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        int slash = path.indexOf('/');
        String bucket = decode(slash < 0 ? path : path.substring(0, slash));
        String key = slash < 0 ? "" : decode(path.substring(slash + 1));
        String method = ex.getRequestMethod();
        if (bucket.isEmpty()) {
            error(ex, 400, "InvalidBucketName", "The specified bucket is not valid.");
        } else if (key.isEmpty()) {
            if (method.equals("GET")) listObjects(ex, bucket, query);
            else if (method.equals("PUT")) send(ex, 200, null, new byte[0]);
            else if (method.equals("HEAD")) send(ex, 200, null, null);
            else error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        } else if (method.equals("PUT") && query.containsKey("partNumber")) {
            uploadPart(ex, query);
        } else if (method.equals("PUT")) {
            putObject(ex, bucket, key);
        } else if (method.equals("POST") && query.containsKey("uploads")) {
            initiateUpload(ex, bucket, key);
        } else if (method.equals("POST") && query.containsKey("uploadId")) {
            completeUpload(ex, bucket, key, query.get("uploadId"));
        } else if (method.equals("DELETE") && query.containsKey("uploadId")) {
            abortUpload(ex, query.get("uploadId"));
        } else if (method.equals("GET") || method.equals("HEAD")) {
            getObject(ex, bucket, key, method.equals("HEAD"));
        } else if (method.equals("DELETE")) {
            Files.deleteIfExists(objectFile(bucket, key).toPath());
            send(ex, 204, null, null);
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private File bucketDir(String bucket) {
        return new File(root, bucket);
    }

    private File objectFile(String bucket, String key) {
        File f = new File(bucketDir(bucket), key);
        if (!f.toPath().normalize().startsWith(bucketDir(bucket).toPath().normalize())) {
            throw new IllegalArgumentException("key outside its bucket: " + key);
        }
        return f;
    }

    private void putObject(HttpExchange ex, String bucket, String key) throws IOException {
        byte[] body = readBody(ex);
        File f = objectFile(bucket, key);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body);
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", "\"" + hex(md5(body)) + "\"");
        send(ex, 200, headers, new byte[0]);
    }

    private void initiateUpload(HttpExchange ex, String bucket, String key) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, bucket + "/" + key);
        Files.createDirectories(partsDir(id).toPath());
        xml(ex, 200, "<InitiateMultipartUploadResult xmlns=\"" + NS + "\"><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
    }

    private File partsDir(String uploadId) {
        return new File(root, ".uploads/" + uploadId);
    }

    private void uploadPart(HttpExchange ex, Map<String, String> query) throws IOException {
        String id = query.get("uploadId");
        if (id == null || !uploads.containsKey(id)) {
            error(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        byte[] body = readBody(ex);
        int part = Integer.parseInt(query.get("partNumber"));
        Files.write(new File(partsDir(id), String.format("%05d", part)).toPath(), body);
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", "\"" + hex(md5(body)) + "\"");
        send(ex, 200, headers, new byte[0]);
    }

    private void completeUpload(HttpExchange ex, String bucket, String key, String id) throws IOException {
        readBody(ex);
        if (!uploads.containsKey(id)) {
            error(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        File f = objectFile(bucket, key);
        f.getParentFile().mkdirs();
        ByteArrayOutputStream partMd5s = new ByteArrayOutputStream();
        File[] parts = partsDir(id).listFiles();
        java.util.Arrays.sort(parts);
        try (OutputStream out = Files.newOutputStream(f.toPath())) {
            for (File p : parts) {
                byte[] b = Files.readAllBytes(p.toPath());
                out.write(b);
                partMd5s.write(md5(b));
            }
        }
        deleteTree(partsDir(id).toPath());
        uploads.remove(id);
        // as S3 does: the MD5 of the parts' MD5s, and the number of parts
        String etag = "\"" + hex(md5(partMd5s.toByteArray())) + "-" + parts.length + "\"";
        xml(ex, 200, "<CompleteMultipartUploadResult xmlns=\"" + NS + "\"><Location>" + esc(getEndpoint() + "/" + bucket + "/" + key)
                + "</Location><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key) + "</Key><ETag>" + esc(etag)
                + "</ETag></CompleteMultipartUploadResult>");
    }

    private void abortUpload(HttpExchange ex, String id) throws IOException {
        if (uploads.remove(id) != null) deleteTree(partsDir(id).toPath());
        send(ex, 204, null, null);
    }

    private void getObject(HttpExchange ex, String bucket, String key, boolean head) throws IOException {
        File f = objectFile(bucket, key);
        if (!f.isFile()) {
            if (head) send(ex, 404, null, null);
            else error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        byte[] all = Files.readAllBytes(f.toPath());
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", "\"" + hex(md5(all)) + "\"");
        headers.put("Last-Modified", httpDate(f.lastModified()));
        headers.put("Content-Type", "binary/octet-stream");
        headers.put("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            long start, end;
            if (m.group(1).isEmpty()) {
                start = Math.max(0, all.length - Long.parseLong(m.group(2)));
                end = all.length - 1;
            } else {
                start = Long.parseLong(m.group(1));
                end = m.group(2).isEmpty() ? all.length - 1 : Math.min(Long.parseLong(m.group(2)), all.length - 1);
            }
            if (start >= all.length || start > end) {
                error(ex, 416, "InvalidRange", "The requested range is not satisfiable");
                return;
            }
            headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
            byte[] part = java.util.Arrays.copyOfRange(all, (int) start, (int) end + 1);
            headers.put("Content-Length", String.valueOf(part.length));
            send(ex, 206, headers, head ? null : part);
            return;
        }
        headers.put("Content-Length", String.valueOf(all.length));
        send(ex, 200, headers, head ? null : all);
    }

    private void listObjects(HttpExchange ex, String bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        String marker = query.getOrDefault("marker", "");
        int maxKeys = query.containsKey("max-keys") ? Integer.parseInt(query.get("max-keys")) : 1000;
        boolean urlEncoding = "url".equals(query.get("encoding-type"));
        TreeMap<String, File> objects = new TreeMap<>();
        Path dir = bucketDir(bucket).toPath();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.filter(Files::isRegularFile).forEach(p -> objects.put(dir.relativize(p).toString().replace(File.separatorChar, '/'), p.toFile()));
            }
        }
        StringBuilder sb = new StringBuilder("<ListBucketResult xmlns=\"" + NS + "\"><Name>" + esc(bucket) + "</Name><Prefix>"
                + esc(enc(prefix, urlEncoding)) + "</Prefix><Marker>" + esc(enc(marker, urlEncoding)) + "</Marker><MaxKeys>" + maxKeys + "</MaxKeys>");
        if (urlEncoding) sb.append("<EncodingType>url</EncodingType>");
        List<String> keys = new ArrayList<>();
        for (String k : objects.keySet()) if (k.startsWith(prefix) && k.compareTo(marker) > 0) keys.add(k);
        boolean truncated = keys.size() > maxKeys;
        if (truncated) keys = keys.subList(0, maxKeys);
        sb.append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        if (truncated && !keys.isEmpty()) sb.append("<NextMarker>").append(esc(enc(keys.get(keys.size() - 1), urlEncoding))).append("</NextMarker>");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (String k : keys) {
            File f = objects.get(k);
            sb.append("<Contents><Key>").append(esc(enc(k, urlEncoding))).append("</Key><LastModified>").append(iso.format(new Date(f.lastModified())))
              .append("</LastModified><ETag>&quot;").append(hex(md5(Files.readAllBytes(f.toPath())))).append("&quot;</ETag><Size>")
              .append(f.length()).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        sb.append("</ListBucketResult>");
        xml(ex, 200, sb.toString());
    }

    /** The request body; an aws-chunked body (streaming SigV4) comes back decoded. */
    private static byte[] readBody(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if ((sha == null || !sha.startsWith("STREAMING-")) && (encoding == null || !encoding.contains("aws-chunked"))) return raw;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length) {
            int lineEnd = indexOf(raw, i);
            if (lineEnd < 0) break;
            String header = new String(raw, i, lineEnd - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            i = lineEnd + 2;
            if (size == 0) break;
            out.write(raw, i, size);
            i += size + 2;
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] b, int from) {
        for (int i = from; i + 1 < b.length; i++) if (b[i] == '\r' && b[i + 1] == '\n') return i;
        return -1;
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        xml(ex, status, "<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message><RequestId>"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "</RequestId></Error>");
    }

    private static void xml(HttpExchange ex, int status, String body) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml");
        send(ex, status, headers, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    /** body null: no body (HEAD, 204); a Content-Length header given for a HEAD answer is kept. */
    private static void send(HttpExchange ex, int status, Map<String, String> headers, byte[] body) throws IOException {
        String length = null;
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey().equals("Content-Length")) length = h.getValue();
                else ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        ex.getResponseHeaders().set("x-amz-request-id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        if (body == null) {
            if (length != null) ex.getResponseHeaders().set("Content-Length", length);
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String enc(String s, boolean url) {
        return url ? URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/") : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(java.util.Comparator.reverseOrder()).toArray(Path[]::new)) Files.delete(f);
        }
    }
}
