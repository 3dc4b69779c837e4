package com.melsavik.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Replaces the app's sync server: the REST service behind connector/UserConnector,
 * SynchronizationConnector and EntityConnector (base URL AppConstants.syncUrl). A small working
 * server on localhost, in memory, for runs and tests. It serves:
 * <ul>
 * <li>POST /users/signup: creates an account (e-mail, password, name); a taken e-mail, a missing
 * field or a malformed e-mail is refused with HTTP 400 and the error codes the app reads (7, 10, 11);</li>
 * <li>POST /users/login, /users/registerdevice, /devices/register and /users/license: with the
 * account's e-mail and password (HTTP Basic), else HTTP 401 with code 1. The licence endpoint grants
 * no licence: the user it returns has no plan, no end date and no subscription;</li>
 * <li>GET /service/version: the app version this server offers (the "version" setting);</li>
 * <li>POST /users/forgotpassword: a known e-mail's password becomes a temporary one, printed in
 * place of the mail (the user is returned; an unknown e-mail is refused with HTTP 403); the user
 * that a log-in with it returns has force_change_password, and PUT /users/resetpassword (the
 * current password, the new one and its repetition) stores the new one;</li>
 * <li>GET /subscriptioncoupons/{key}: HTTP 404 for every key, with the message the register form
 * shows (no coupon is kept: a coupon would give a plan);</li>
 * <li>POST /users/request-info: stores the schools' information request and answers it as sent;
 * POST /sharedstructures stores a shared structure under a new code and returns it with the code
 * as its key; GET /sharedstructures/{code} returns it (HTTP 404 for an unknown code);</li>
 * <li>POST /socialaccounts links a Google or Microsoft account (the users returned list it) and
 * DELETE /socialaccounts/{id} unlinks it; POST /notify/special-info prints the app's log entry;</li>
 * <li>GET /users: the account's onboarding answers; POST /users stores them; GET
 * /users/onboarding-dependencies: the questionnaire's option lists (roles, subjects, stages,
 * countries with regions, school types);</li>
 * <li>the synchronisation: POST /users/startsynchronization and /users/getsynchronizationcounters
 * (how many records of each kind changed since the device's counter, and the guids of the live
 * groups, mark types, files, rubrics, skill groups and standard groups), /users/midsynchronization
 * (the account's current counter), /users/endsynchronization; POST /{kind} stores the pushed
 * records by guid, each under a new counter; GET /{kind}?counter_lastupdate=N&amp;page=P&amp;page_size=S
 * returns the records stored after counter N, in counter order, page P (from 0); POST
 * /groups/set-last-opened stores when the listed groups were last opened (SyncTask, after a sync).</li>
 * </ul>
 * Errors have the body {"code", "name", "message"} that dto/RestError reads.
 * Start: java -cp GSON_JAR stubs/server/java/com/melsavik/stubs/SyncServer.java [PORT] [VERSION]
 */
public final class SyncServer {

    /** Path of each kind of record, with its key in the sync counters and in their guid lists. */
    static final String[][] KINDS = {
            {"holidays", "holiday", null}, {"folders", "folder", null}, {"skillgroups", "skillGroup", "skillGroups"},
            {"standardgroups", "standardGroup", "standardGroups"}, {"skills", "skill", null}, {"standards", "standard", null},
            {"standardskills", "standardSkill", null}, {"marktypes", "markType", "markTypes"}, {"marktypevalues", "markTypeValue", null},
            {"conditionalvalues", "conditionalValue", null}, {"rubrics", "rubric", "rubrics"}, {"rubriccolumns", "rubricColumn", null},
            {"rubricrows", "rubricRow", null}, {"rubricvalues", "rubricValue", null}, {"groups", "group", "groups"},
            {"grouplessons", "groupLesson", null}, {"tabs", "tab", null}, {"students", "student", null},
            {"studentgroups", "studentGroup", null}, {"columnconfigs", "columnConfig", null}, {"columnvalues", "columnValue", null},
            {"columnvalueexts", "columnValueExt", null}, {"rubricmarks", "rubricMark", null}, {"colorranges", "colorRange", null},
            {"valueranges", "valueRange", null}, {"events", "event", null}, {"notes", "note", null}, {"files", "file", "files"},
            {"seatingplans", "seatingPlan", null}, {"seats", "seat", null}, {"labels", "label", null},
            {"planningunits", "planningUnit", null}, {"plannings", "planning", null}, {"planningsections", "planningSection", null},
            {"planningsectionactivities", "planningSectionActivity", null}, {"filerelations", "fileRelation", null},
            {"groupskills", "groupSkill", null}, {"columnconfigskills", "columnConfigSkill", null},
            {"rubricrowskills", "rubricRowSkill", null}, {"groupstandards", "groupStandard", null},
            {"columnconfigstandards", "columnConfigStandard", null}, {"rubricrowstandards", "rubricRowStandard", null},
            {"workgroups", "workGroup", null}, {"workgroupstudentgroups", "workGroupStudentGroup", null},
            {"groupexternals", "groupExternal", null}, {"studentgroupexternals", "studentGroupExternal", null},
            {"columnconfigexternals", "columnConfigExternal", null}, {"school-custom-fields", "schoolCustomField", null},
            {"student-group-school-custom-fields", "studentGroupSchoolCustomField", null},
    };

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static final class Failure extends Exception {
        final int status;
        final int code;
        final String name;

        Failure(int status, int code, String name, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.name = name;
        }
    }

    static final class Record {
        final long counter;
        final JsonObject data;

        Record(long counter, JsonObject data) {
            this.counter = counter;
            this.data = data;
        }
    }

    static final class Account {
        long id;
        String userId;
        String email;
        byte[] salt;
        byte[] passwordHash;
        String name;
        String surname;
        String language;
        String createdAt;
        /** The password in use is a temporary one (POST /users/forgotpassword): the log-in asks for a new one. */
        boolean forceChangePassword;
        /** The onboarding answers (GET/POST /users): role, school type, stages, subjects, country, region, skips. */
        final JsonObject onboarding = new JsonObject();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** The Google or Microsoft accounts linked to this one (POST /socialaccounts), by id. */
        final Map<Long, JsonObject> socialAccounts = new LinkedHashMap<>();
        long counter;
        final Map<String, Map<String, Record>> records = new HashMap<>();
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new HashMap<>();
    /** The mails the real service sends, by address (the last one to each); they are printed in its place. */
    public final Map<String, String> mails = new HashMap<>();
    /** The schools' information requests (POST /users/request-info), as sent, with the sender's e-mail. */
    public final List<JsonObject> infoRequests = new ArrayList<>();
    /** The shared structures (POST /sharedstructures), by their code. */
    final Map<String, JsonObject> structures = new HashMap<>();
    long socialAccountIds;
    final String version;
    final HttpServer http;

    public SyncServer(int port, String version) throws IOException {
        this.version = version;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on localhost; port 0 takes a free port. */
    public static SyncServer start(int port, String version) throws IOException {
        SyncServer server = new SyncServer(port, version);
        server.http.start();
        return server;
    }

    /** The base URL to give the app (AppConstants.syncUrl / ServerConfig.serverInfo). */
    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SyncServer server = start(port, args.length > 1 ? args[1] : "1.0");
        System.out.println("Sync server at " + server.baseUrl());
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/v1/")) {
                path = path.substring(3);
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            JsonElement json = body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), path, query, json, exchange.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Failure f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("name", f.name);
            error.addProperty("message", f.getMessage());
            reply = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", 0);
            error.addProperty("name", "Bad Request");
            error.addProperty("message", String.valueOf(e.getMessage()));
            reply = error;
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    JsonElement route(String method, String path, Map<String, String> query, JsonElement body, String authorization) throws Failure {
        switch (method + " " + path) {
            case "POST /users/signup":
                return user(signup(body.getAsJsonObject()));
            case "GET /service/version":
                return new JsonPrimitive(version);
            case "POST /users/forgotpassword":
                return forgotPassword(body.getAsJsonObject());
            case "POST /notify/special-info":
                System.out.println("Log: " + body);
                return body;
            default:
                break;
        }
        if (method.equals("GET") && path.startsWith("/subscriptioncoupons/")) {
            // No coupon is kept here: a coupon would give a plan.
            throw new Failure(404, 0, "Not Found", "This coupon is not valid");
        }
        Account account = authenticate(authorization);
        switch (method + " " + path) {
            case "POST /users/login":
            case "POST /users/registerdevice":
            case "POST /devices/register":
            case "POST /users/license":
                registerDevice(account, body);
                return user(account);
            case "POST /users/startsynchronization":
            case "POST /users/getsynchronizationcounters":
                return counters(account, counter(string(body.getAsJsonObject(), "counter_lastupdate")));
            case "POST /users/midsynchronization": {
                JsonObject counter = new JsonObject();
                counter.addProperty("counter", String.valueOf(account.counter));
                counter.addProperty("pictures_counter", "0");
                return counter;
            }
            case "POST /users/endsynchronization":
                return user(account);
            case "POST /groups/set-last-opened":
                return lastOpened(account, body.getAsJsonArray());
            case "GET /users":
                return account.onboarding;
            case "POST /users":
                return onboarding(account, body.getAsJsonObject());
            case "GET /users/onboarding-dependencies":
                return ONBOARDING_DEPENDENCIES.deepCopy();
            case "PUT /users/resetpassword":
                return resetPassword(account, body.getAsJsonObject());
            case "POST /users/request-info": {
                JsonObject request = body.getAsJsonObject().deepCopy();
                infoRequests.add(request);
                request.addProperty("email", account.email);
                return body;
            }
            case "POST /sharedstructures":
                return share(body.getAsJsonObject());
            case "POST /socialaccounts": {
                JsonObject social = body.getAsJsonObject().deepCopy();
                social.addProperty("id", ++socialAccountIds);
                account.socialAccounts.put(socialAccountIds, social);
                return social;
            }
            default:
                break;
        }
        if (method.equals("DELETE") && path.startsWith("/socialaccounts/")) {
            return new JsonPrimitive(account.socialAccounts.remove(counter(path.substring("/socialaccounts/".length()))) != null);
        }
        if (method.equals("GET") && path.startsWith("/sharedstructures/")) {
            JsonObject structure = structures.get(path.substring("/sharedstructures/".length()));
            if (structure == null) {
                throw new Failure(404, 0, "Not Found", "No structure with this code");
            }
            return structure;
        }
        String kind = path.substring(1);
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                return "GET".equals(method) ? pull(account, kind, query) : push(account, kind, body.getAsJsonArray());
            }
        }
        throw new Failure(404, 0, "Not Found", method + " " + path);
    }

    Account signup(JsonObject body) throws Failure {
        String email = string(body, "email");
        String password = string(body, "password");
        String name = string(body, "name");
        if (email == null || email.isEmpty() || password == null || password.isEmpty() || name == null || name.isEmpty()) {
            throw new Failure(400, 10, "Validation Error", "All fields are compulsory");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new Failure(400, 11, "Validation Error", "The e-mail is not valid");
        }
        String key = email.toLowerCase();
        if (accounts.containsKey(key)) {
            throw new Failure(400, 7, "Validation Error", "This e-mail is already registered");
        }
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.userId = UUID.randomUUID().toString();
        account.email = email;
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.passwordHash = hash(account.salt, password);
        account.name = name;
        account.surname = string(body, "surname");
        account.language = string(body, "language");
        java.text.SimpleDateFormat created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        created.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        account.createdAt = created.format(new java.util.Date());
        accounts.put(key, account);
        registerDevice(account, body);
        return account;
    }

    /**
     * The option lists of the onboarding questionnaire (GET /users/onboarding-dependencies): a
     * small fixed catalogue in the shape the app reads.
     */
    static final JsonObject ONBOARDING_DEPENDENCIES = JsonParser.parseString("{"
            + "\"roles\":[{\"id\":1,\"name\":\"Teacher\"},{\"id\":2,\"name\":\"Head of department\"},{\"id\":3,\"name\":\"Head teacher\"}],"
            + "\"subjects\":[{\"id\":\"s1\",\"name\":\"Mathematics\"},{\"id\":\"s2\",\"name\":\"Language\"},{\"id\":\"s3\",\"name\":\"Science\"}],"
            + "\"stages\":[{\"id\":\"e1\",\"name\":\"Primary\"},{\"id\":\"e2\",\"name\":\"Secondary\"}],"
            + "\"countries\":[{\"id\":\"c1\",\"code\":\"GB\",\"name\":\"United Kingdom\",\"regions\":[{\"id\":\"r1\",\"code\":\"ENG\",\"name\":\"England\"},"
            + "{\"id\":\"r2\",\"code\":\"SCT\",\"name\":\"Scotland\"}]},{\"id\":\"c2\",\"code\":\"IE\",\"name\":\"Ireland\",\"regions\":[{\"id\":\"r3\",\"code\":\"L\",\"name\":\"Leinster\"}]}],"
            + "\"schoolTypes\":[{\"id\":1,\"code\":\"public\",\"name\":\"Public\",\"index\":0},{\"id\":2,\"code\":\"private\",\"name\":\"Private\",\"index\":1}]"
            + "}").getAsJsonObject();

    /**
     * Stores the profile sent (POST /users): the user's name and surname, which the user answered
     * carries, and the onboarding answers: each field given replaces the stored one;
     * the country and region are kept with their catalogue entries, as GET /users returns them.
     */
    JsonObject onboarding(Account account, JsonObject body) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            account.onboarding.add(field.getKey(), field.getValue().deepCopy());
        }
        account.name = body.has("name") ? string(body, "name") : account.name;
        account.surname = body.has("surname") ? string(body, "surname") : account.surname;
        String countryId = string(account.onboarding, "country_id");
        String regionId = string(account.onboarding, "region_id");
        for (JsonElement country : ONBOARDING_DEPENDENCIES.getAsJsonArray("countries")) {
            if (country.getAsJsonObject().get("id").getAsString().equals(countryId)) {
                account.onboarding.add("country", country.deepCopy());
                for (JsonElement region : country.getAsJsonObject().getAsJsonArray("regions")) {
                    if (region.getAsJsonObject().get("id").getAsString().equals(regionId)) {
                        account.onboarding.add("region", region.deepCopy());
                    }
                }
            }
        }
        return user(account);
    }

    /**
     * A password reset for a known e-mail: the account's password becomes a temporary one, mailed
     * to the account (printed here), and its next log-in asks for a new one; the user is returned.
     * An unknown e-mail is refused with HTTP 403, which the app shows as "user not found".
     */
    JsonObject forgotPassword(JsonObject body) throws Failure {
        String email = string(body, "email");
        Account account = email == null ? null : accounts.get(email.toLowerCase());
        if (account == null) {
            throw new Failure(403, 9, "Forbidden", "No user with this e-mail");
        }
        String temporary = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        account.passwordHash = hash(account.salt, temporary);
        account.forceChangePassword = true;
        mail(account.email, "Your temporary password: " + temporary);
        return user(account);
    }

    /**
     * The new password (PUT /users/resetpassword) with the current one and its repetition; the
     * current one must be right and the new one given twice, else HTTP 400 (code 10 or 1).
     */
    JsonObject resetPassword(Account account, JsonObject body) throws Failure {
        String current = string(body, "current_password");
        String password = string(body, "password");
        if (password == null || password.isEmpty() || !password.equals(string(body, "repeat_password"))) {
            throw new Failure(400, 10, "Validation Error", "Give the new password twice");
        }
        if (current == null || !MessageDigest.isEqual(account.passwordHash, hash(account.salt, current))) {
            throw new Failure(400, 1, "Validation Error", "The current password is wrong");
        }
        account.passwordHash = hash(account.salt, password);
        account.forceChangePassword = false;
        return user(account);
    }

    void mail(String to, String text) {
        mails.put(to, text);
        System.out.println("Mail to " + to + ": " + text);
    }

    /** Stores a shared structure under a new code of six digits and returns it with the code (its key). */
    JsonObject share(JsonObject body) {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (structures.containsKey(code));
        JsonObject structure = body.deepCopy();
        structure.addProperty("key", code);
        structures.put(code, structure);
        return structure;
    }

    Account authenticate(String authorization) throws Failure {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon > 0) {
                Account account = accounts.get(pair.substring(0, colon).toLowerCase());
                if (account != null && MessageDigest.isEqual(account.passwordHash, hash(account.salt, pair.substring(colon + 1)))) {
                    return account;
                }
            }
        }
        throw new Failure(401, 1, "Unauthorized", "Wrong e-mail or password");
    }

    void registerDevice(Account account, JsonElement body) {
        if (body != null && body.isJsonObject()) {
            String deviceId = string(body.getAsJsonObject(), "device_id");
            if (deviceId != null) {
                JsonObject device = new JsonObject();
                device.addProperty("device_id", deviceId);
                device.addProperty("device_name", string(body.getAsJsonObject(), "device_name"));
                device.addProperty("version", string(body.getAsJsonObject(), "version"));
                account.devices.put(deviceId, device);
            }
        }
    }

    /** The user as the app reads it; it never carries a licence plan, end date or subscription. */
    JsonObject user(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("server_id", account.id);
        user.addProperty("user_id", account.userId);
        user.addProperty("username", account.email);
        user.addProperty("email", account.email);
        user.addProperty("name", account.name);
        user.addProperty("surname", account.surname);
        user.addProperty("language", account.language);
        user.addProperty("created_at", account.createdAt);
        JsonArray devices = new JsonArray();
        account.devices.values().forEach(devices::add);
        user.add("devices", devices);
        user.add("subscriptions", new JsonArray());
        JsonArray socialAccounts = new JsonArray();
        account.socialAccounts.values().forEach(socialAccounts::add);
        user.add("social_accounts", socialAccounts);
        user.addProperty("force_change_password", account.forceChangePassword);
        return user;
    }

    JsonObject counters(Account account, long since) {
        JsonObject counts = new JsonObject();
        JsonObject data = new JsonObject();
        for (String[] k : KINDS) {
            Map<String, Record> stored = account.records.getOrDefault(k[0], new HashMap<>());
            int changed = 0;
            JsonArray live = new JsonArray();
            for (Map.Entry<String, Record> e : stored.entrySet()) {
                if (e.getValue().counter > since) {
                    changed++;
                }
                JsonElement deleted = e.getValue().data.get("deleted");
                if (deleted == null || deleted.isJsonNull() || deleted.getAsInt() == 0) {
                    live.add(e.getKey());
                }
            }
            counts.addProperty(k[1], changed);
            if (k[2] != null) {
                data.add(k[2], live);
            }
        }
        data.add("archivedGroups", new JsonArray());
        JsonObject reply = new JsonObject();
        reply.addProperty("counter_lastupdate", String.valueOf(account.counter));
        reply.add("counters", counts);
        reply.add("data", data);
        reply.addProperty("status", 0);
        return reply;
    }

    JsonElement push(Account account, String kind, JsonArray items) throws Failure {
        Map<String, Record> stored = account.records.computeIfAbsent(kind, x -> new LinkedHashMap<>());
        for (JsonElement item : items) {
            JsonObject record = item.getAsJsonObject().deepCopy();
            String guid = string(record, "guid");
            if (guid == null || guid.isEmpty()) {
                throw new Failure(400, 0, "Validation Error", "A record of " + kind + " has no guid");
            }
            // The local id of the sending device means nothing to other devices.
            record.remove("id");
            account.counter++;
            record.addProperty("counter_lastupdate", account.counter);
            stored.put(guid, new Record(account.counter, record));
        }
        return new JsonPrimitive(true);
    }

    /** Each known group takes the "last_opened" sent for it, as a change under a new counter. */
    JsonElement lastOpened(Account account, JsonArray groups) {
        Map<String, Record> stored = account.records.computeIfAbsent("groups", x -> new LinkedHashMap<>());
        for (JsonElement item : groups) {
            String guid = string(item.getAsJsonObject(), "guid");
            Record known = guid == null ? null : stored.get(guid);
            if (known != null) {
                JsonObject record = known.data.deepCopy();
                record.add("last_opened", item.getAsJsonObject().get("last_opened"));
                account.counter++;
                record.addProperty("counter_lastupdate", account.counter);
                stored.put(guid, new Record(account.counter, record));
            }
        }
        return new JsonPrimitive(true);
    }

    JsonElement pull(Account account, String kind, Map<String, String> query) {
        long since = counter(query.get("counter_lastupdate"));
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        int size = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : Integer.MAX_VALUE;
        List<Record> changed = new ArrayList<>();
        for (Record r : account.records.getOrDefault(kind, new HashMap<>()).values()) {
            if (r.counter > since) {
                changed.add(r);
            }
        }
        changed.sort((a, b) -> Long.compare(a.counter, b.counter));
        JsonArray reply = new JsonArray();
        long from = (long) page * size;
        for (int i = (int) Math.min(from, changed.size()); i < changed.size() && i < from + size; i++) {
            reply.add(changed.get(i).data);
        }
        return reply;
    }

    static long counter(String value) {
        try {
            return value == null ? 0 : Math.max(0, Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
