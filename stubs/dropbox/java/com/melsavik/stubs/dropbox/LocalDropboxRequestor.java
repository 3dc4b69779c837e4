/*
 * Working replacement of the Dropbox API v2 servers (api.dropboxapi.com and content.dropboxapi.com),
 * which these machines cannot reach, for the real Dropbox SDK (com.dropbox.core:dropbox-core-sdk).
 * It is the SDK's HttpRequestor: instead of sending the requests, it answers the calls the app makes
 * (files/list_folder, files/list_folder/continue, files/upload, files/download) from a local folder,
 * which really stores, lists and returns the files, with the JSON the servers send.
 * The app uses it when the "local-folder" setting in the "additio-dropbox" preferences names a folder
 * (see ui/BackupManager.initClient); a request without a bearer token is refused as the servers do.
 */
package com.melsavik.stubs.dropbox;

import com.dropbox.core.http.HttpRequestor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class LocalDropboxRequestor extends HttpRequestor {

    private final File root;

    public LocalDropboxRequestor(File root) {
        this.root = root;
        root.mkdirs();
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) {
        return error(400, "Error in call to API function: unsupported GET " + url);
    }

    @Override
    public Uploader startPost(String url, Iterable<Header> headers) {
        return new LocalUploader(url, headers);
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) {
        return new LocalUploader(url, headers);
    }

    private final class LocalUploader extends Uploader {
        private final String url;
        private final Map<String, String> headers = new HashMap<>();
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        LocalUploader(String url, Iterable<Header> headers) {
            this.url = url;
            for (Header h : headers) this.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue());
        }

        @Override
        public OutputStream getBody() {
            return body;
        }

        @Override
        public void close() {
        }

        @Override
        public void abort() {
            body.reset();
        }

        @Override
        public Response finish() throws IOException {
            synchronized (root) {
                return handle(url, headers, body.toByteArray());
            }
        }
    }

    private Response handle(String url, Map<String, String> headers, byte[] body) throws IOException {
        String auth = headers.get("authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= "Bearer ".length()) {
            return error(401, "{\"error_summary\": \"invalid_access_token/\", \"error\": {\".tag\": \"invalid_access_token\"}}");
        }
        int at = url.indexOf("/2/");
        String route = at < 0 ? url : url.substring(at + 3);
        int q = route.indexOf('?');
        if (q >= 0) route = route.substring(0, q);
        switch (route) {
            case "files/list_folder":
                return listFolder(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            case "files/list_folder/continue":
                return listFolderContinue(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            case "files/upload":
                return upload(JsonParser.parseString(headers.get("dropbox-api-arg")).getAsJsonObject(), body);
            case "files/download":
                return download(JsonParser.parseString(headers.get("dropbox-api-arg")).getAsJsonObject());
            default:
                return error(400, "Error in call to API function \"" + route + "\": unknown route");
        }
    }

    private Response listFolder(JsonObject arg) throws IOException {
        String path = arg.get("path").getAsString();
        File dir = path.isEmpty() ? root : find(path);
        if (dir == null || !dir.isDirectory()) {
            return conflict("path/not_found/", "{\".tag\": \"path\", \"path\": {\".tag\": \"not_found\"}}");
        }
        File[] children = dir.listFiles();
        List<File> list = children == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(children));
        Collections.sort(list);
        JsonArray entries = new JsonArray();
        for (File f : list) entries.add(metadata(f));
        JsonObject result = new JsonObject();
        result.add("entries", entries);
        // the cursor stands for the folder as listed now; nothing changes between two calls of one listing
        result.addProperty("cursor", "local:" + displayPath(dir));
        result.addProperty("has_more", false);
        return json(200, result.toString());
    }

    private Response listFolderContinue(JsonObject arg) {
        String cursor = arg.get("cursor").getAsString();
        if (!cursor.startsWith("local:")) {
            return conflict("reset/", "{\".tag\": \"reset\"}");
        }
        JsonObject result = new JsonObject();
        result.add("entries", new JsonArray());
        result.addProperty("cursor", cursor);
        result.addProperty("has_more", false);
        return json(200, result.toString());
    }

    private Response upload(JsonObject arg, byte[] content) throws IOException {
        String path = arg.get("path").getAsString();
        String mode = arg.has("mode") ? (arg.get("mode").isJsonObject()
                ? arg.getAsJsonObject("mode").get(".tag").getAsString() : arg.get("mode").getAsString()) : "add";
        if (!path.startsWith("/") || path.endsWith("/") || path.length() < 2) {
            return conflict("path/malformed_path/", "{\".tag\": \"path\", \"reason\": {\".tag\": \"malformed_path\"}, \"upload_session_id\": \"local\"}");
        }
        File existing = find(path);
        if (existing != null && (existing.isDirectory() || !"overwrite".equals(mode))) {
            String what = existing.isDirectory() ? "folder" : "file";
            return conflict("path/conflict/" + what + "/", "{\".tag\": \"path\", \"reason\": {\".tag\": \"conflict\", \"conflict\": {\".tag\": \""
                    + what + "\"}}, \"upload_session_id\": \"local\"}");
        }
        File target = existing != null ? existing : new File(root, path.substring(1));
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(content);
        }
        return json(200, metadata(target).toString());
    }

    private Response download(JsonObject arg) throws IOException {
        String path = arg.get("path").getAsString();
        File f = find(path);
        if (f == null) {
            return conflict("path/not_found/", "{\".tag\": \"path\", \"path\": {\".tag\": \"not_found\"}}");
        }
        if (f.isDirectory()) {
            return conflict("path/not_file/", "{\".tag\": \"path\", \"path\": {\".tag\": \"not_file\"}}");
        }
        byte[] content = Files.readAllBytes(f.toPath());
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/octet-stream"));
        headers.put("dropbox-api-result", Collections.singletonList(metadata(f).toString()));
        headers.put("Dropbox-API-Result", Collections.singletonList(metadata(f).toString()));
        return new Response(200, new ByteArrayInputStream(content), headers);
    }

    /** The file or folder at a Dropbox path ("/a/b.zip"), matched without regard to case as Dropbox does. */
    private File find(String path) {
        File f = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            File[] children = f.listFiles();
            File next = null;
            if (children != null) {
                for (File c : children) if (c.getName().equalsIgnoreCase(part)) next = c;
            }
            if (next == null) return null;
            f = next;
        }
        return f == root ? null : f;
    }

    private String displayPath(File f) {
        String rel = root.toURI().relativize(f.toURI()).getPath();
        if (rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);
        return rel.isEmpty() ? "" : "/" + rel;
    }

    private JsonObject metadata(File f) throws IOException {
        JsonObject m = new JsonObject();
        String display = displayPath(f);
        m.addProperty(".tag", f.isDirectory() ? "folder" : "file");
        m.addProperty("name", f.getName());
        m.addProperty("path_lower", display.toLowerCase(Locale.ROOT));
        m.addProperty("path_display", display);
        m.addProperty("id", "id:" + hex(sha256(display.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))).substring(0, 22));
        if (!f.isDirectory()) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = iso.format(new Date(f.lastModified()));
            byte[] content = Files.readAllBytes(f.toPath());
            m.addProperty("client_modified", modified);
            m.addProperty("server_modified", modified);
            // a revision names this content of this file
            m.addProperty("rev", hex(sha256(content)).substring(0, 16));
            m.addProperty("size", f.length());
            m.addProperty("is_downloadable", true);
        }
        return m;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static Response json(int status, String body) {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        return new Response(status, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), headers);
    }

    private static Response conflict(String summary, String error) {
        return json(409, "{\"error_summary\": \"" + summary + "\", \"error\": " + error + "}");
    }

    private static Response error(int status, String body) {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList(body.startsWith("{") ? "application/json" : "text/plain"));
        return new Response(status, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), headers);
    }
}
