package com.melsavik.ui;

import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;

/**
 * Loads http and https URIs through an HTTP client, translating the caller's network policy into a
 * Cache-Control header. A successful response becomes a Decoder tagged with whether it came from
 * network or disk. A network response with a known positive length also posts that length to the
 * callbacks handler. Failed responses close the body and throw with the status code. Up to two
 * retries are allowed while the device has no network info or is connected.
 */
public final class NetworkRequestHandler extends BaseRequestHandler {
    public final CallbackRegistry callbacks;
    public final SaveCallback network;

    public NetworkRequestHandler(SaveCallback network, CallbackRegistry callbacks) {
        this.network = network;
        this.callbacks = callbacks;
    }

    @Override
    public final boolean canHandleRequest(MultiTypeHolder data) {
        String scheme = ((Uri) data.primary).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public final int getRetryCount() {
        // load may be attempted two more times after a failure, subject to shouldRetry.
        return 2;
    }

    @Override
    public final Decoder load(MultiTypeHolder data, int networkPolicy) {
        try {
            // A policy of 0 sends no Cache-Control header at all. An offline-only policy uses
            // CachePolicy.OFFLINE. Otherwise the first two flags become true when reading from, or
            // writing to, the disk cache is not allowed.
            CachePolicy cacheControl = null;
            if (networkPolicy != 0) {
                if (CacheHelper.isOfflineOnly(networkPolicy)) {
                    cacheControl = CachePolicy.OFFLINE;
                } else {
                    cacheControl = new CachePolicy(!CacheHelper.shouldReadFromDiskCache(networkPolicy), !CacheHelper.shouldWriteToDiskCache(networkPolicy), -1, -1, false, false, false, -1, -1, false, false, false, null);
                }
            }
            RequestBuilder builder = new RequestBuilder();
            builder.url(((Uri) data.primary).toString());
            if (cacheControl != null) {
                String cacheControlValue = cacheControl.toString();
                // An empty header value means the policy adds no directive, so any existing
                // Cache-Control header is removed instead of being sent empty.
                if (cacheControlValue.length() == 0) {
                    builder.headers.removeAll("Cache-Control");
                } else {
                    builder.addHeader("Cache-Control", cacheControlValue);
                }
            }
            HttpRequest request = new HttpRequest(builder);
            HttpClientFactory client = (HttpClientFactory) this.network.target;
            HttpResponse response = new RequestCall(client, request).execute();
            ByteSource2 body = response.body;
            if (response.isSuccessful) {
                LoadSource loadedFrom;
                if (response.cacheResponse == null) {
                    loadedFrom = LoadSource.NETWORK;
                } else {
                    loadedFrom = LoadSource.DISK;
                }
                // A disk hit that reports zero length is treated as an error. A length of -1,
                // meaning unknown, falls through and is returned like any other body.
                if (loadedFrom == LoadSource.DISK && body.contentLength() == 0) {
                    body.close();
                    throw new EmptyResponseException("Received response with 0 content-length header.");
                } else if (loadedFrom != LoadSource.NETWORK || body.contentLength() <= 0) {
                    return new Decoder(body.source(), loadedFrom);
                } else {
                    long contentLength = body.contentLength();
                    Handler handler = this.callbacks.handler;
                    // The length is only posted for fresh network responses with a positive
                    // length; for example, 2048 bytes posts message 4 carrying 2048L.
                    handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
                    return new Decoder(body.source(), loadedFrom);
                }
            }
            body.close();
            throw new ResponseCodeException(response.code);
        } catch (Throwable undeclared) {
            // Any failure, checked or not, is rethrown unchanged. sneakyThrow never returns, and
            // the throw keyword here only satisfies the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final boolean shouldRetry(NetworkInfo networkInfo) {
        // With no network info available, a retry is still allowed.
        return networkInfo == null || networkInfo.isConnected();
    }

    // Rethrows checked failures from the request without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and the original throwable propagates
        // without being declared.
        throw (T) thrown;
    }
}
