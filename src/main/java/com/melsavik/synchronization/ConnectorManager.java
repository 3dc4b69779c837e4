package com.melsavik.synchronization;

import android.util.Base64;

import com.melsavik.ui.ServerConfig;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

/**
 * The JSON rules of the sync server: field names in lower case with underscores, dates as
 * "yyyy-MM-dd HH:mm:ss" (in UTC, or in the device's zone for the non-UTC dates), booleans as 1 and 0,
 * and entity relations left out, since the server links records by their guids. It builds the
 * Retrofit adapters that SyncClient hands out.
 */
public final class ConnectorManager {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The adapters' Gson: plain dates in UTC, the app's non-UTC date types (Date subclasses such as
     * EventDate) in the device's zone.
     */
    public static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeHierarchyAdapter(Date.class, new NonUTCDateSerializer())
            .registerTypeAdapter(Boolean.class, new BooleanSerializer())
            .setExclusionStrategies(new RelationsExclusionStrategy()).create();

    private ConnectorManager() {
    }

    /**
     * An adapter of the sync server at ServerConfig.serverInfo (read now) that sends the given
     * Authorization header, and the social log-in provider when there is one; null sends none.
     */
    public static RestAdapter createRestAdapter(final String authorization, final String provider) {
        return new RestAdapter.Builder()
                .setEndpoint(ServerConfig.serverInfo)
                .setClient(new OkClient())
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        if (authorization != null) {
                            request.addHeader("Authorization", authorization);
                        }
                        if (provider != null) {
                            request.addHeader("X-Auth-Provider", provider);
                        }
                    }
                })
                .build();
    }

    /**
     * Retrofit's HTTP client on OkHttp, the client that Android's own HttpURLConnection runs on, so
     * that an error's body (a RestError) reaches the app on every platform.
     */
    static final class OkClient implements Client {

        static final OkHttpClient http = new OkHttpClient();

        @Override
        public Response execute(Request request) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Header header : request.getHeaders()) {
                builder.addHeader(header.getName(), header.getValue() == null ? "" : header.getValue());
            }
            RequestBody body = null;
            if (request.getBody() != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                request.getBody().writeTo(bytes);
                body = RequestBody.create(bytes.toByteArray(), MediaType.parse(request.getBody().mimeType()));
            } else if (!request.getMethod().equals("GET") && !request.getMethod().equals("DELETE")) {
                body = RequestBody.create(new byte[0], null);
            }
            builder.method(request.getMethod(), body);
            try (okhttp3.Response response = http.newCall(builder.build()).execute()) {
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                }
                ResponseBody responseBody = response.body();
                TypedByteArray typed = null;
                if (responseBody != null) {
                    MediaType type = responseBody.contentType();
                    typed = new TypedByteArray(type == null ? "application/octet-stream" : type.toString(), responseBody.bytes());
                }
                return new Response(request.getUrl(), response.code(), response.message(), headers, typed);
            }
        }
    }

    /** The Authorization header of an e-mail and password. */
    public static String basicAuthorization(String email, String password) {
        String pair = email + ":" + password;
        return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The Authorization header of a social log-in id token. */
    public static String tokenAuthorization(String idToken) {
        return "Bearer " + idToken;
    }

    static DateFormat dateFormat(TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(zone);
        return format;
    }

    static Date parse(JsonElement json, TimeZone zone) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String text = json.getAsString();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return dateFormat(zone).parse(text);
        } catch (ParseException e) {
            throw new JsonParseException("Not a date: " + text, e);
        }
    }

    /** Dates in UTC. */
    public static class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return src == null ? JsonNull.INSTANCE : new JsonPrimitive(dateFormat(TimeZone.getTimeZone("UTC")).format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parse(json, TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * Dates kept in the device's own zone (a day in the calendar, not an instant); a registered
     * Date subclass is read back as that subclass.
     */
    public static class NonUTCDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return src == null ? JsonNull.INSTANCE : new JsonPrimitive(dateFormat(TimeZone.getDefault()).format(src));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Date date = parse(json, TimeZone.getDefault());
            if (date == null || !(typeOfT instanceof Class) || typeOfT == Date.class) {
                return date;
            }
            try {
                return (Date) ((Class<?>) typeOfT).getConstructor(long.class).newInstance(date.getTime());
            } catch (ReflectiveOperationException e) {
                throw new JsonParseException("Cannot create " + typeOfT, e);
            }
        }
    }

    /** Booleans as 1 and 0; reads 1/0, "1"/"0" and true/false. */
    public static class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src ? 1 : 0);
        }

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsInt() != 0;
            }
            String text = primitive.getAsString();
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
    }

    /**
     * Leaves out what greenDAO adds to an entity for its relations: a related entity (the field
     * that has a "__resolvedKey" companion), the lists of related entities, and the
     * "__resolvedKey" caches. Entity-typed fields of an answer that is no table's relation (the
     * user's school) stay.
     */
    public static class RelationsExclusionStrategy implements ExclusionStrategy {

        static boolean isModelType(Type type) {
            return type instanceof Class && ((Class<?>) type).getName().startsWith("com.melsavik.model.");
        }

        static boolean hasField(Class<?> owner, String name) {
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                try {
                    c.getDeclaredField(name);
                    return true;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            if (f.getName().endsWith("__resolvedKey")) {
                return true;
            }
            if (isModelType(f.getDeclaredClass())) {
                return hasField(f.getDeclaringClass(), f.getName() + "__resolvedKey");
            }
            Type type = f.getDeclaredType();
            if (Collection.class.isAssignableFrom(f.getDeclaredClass()) && type instanceof ParameterizedType) {
                return isModelType(((ParameterizedType) type).getActualTypeArguments()[0]) && hasField(f.getDeclaringClass(), "myDao");
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
