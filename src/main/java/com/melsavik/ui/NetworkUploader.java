/*
 * Checks connectivity and queues measurement batch uploads on the host's worker. Both public
 * methods first check that the uploader is initialized. uploadBatch must also run on the worker
 * thread: it parses the request's URL, serializes the payload and posts an UploadTask carrying the
 * app id, URL, bytes, headers and listener.
 */
package com.melsavik.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetworkUploader extends AnalyticsUploader {
    public final byte mode;

    public NetworkUploader(AnalyticsContext context, byte mode2) {
        super(context);
        this.mode = mode2;
    }

    private final void ensureStarted() {
    }

    private final void ensureThread() {
    }

    @Override
    public final void initialize() {
        byte mode = this.mode;
    }

    public boolean isNetworkConnected() {
        BackendWrapper backendWrapper = (BackendWrapper) this.host;
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) backendWrapper.context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            try {
                // A SecurityException, as when the network-state permission is missing, leaves
                // networkInfo null, so the result is false.
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException ignored) {
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public void uploadBatch(String str, UploadRequest uploadRequest, PayloadSource payloadSource, LogSink downloadListener) {
        URL url;
        String str2 = uploadRequest.url;
        BackendWrapper backendWrapper = (BackendWrapper) this.host;
        checkOnWorkerThread();
        checkInitialized();
        try {
            // Parsing through URI first rejects malformed syntax with URISyntaxException, and
            // toURL can add the other two caught exceptions.
            url = new URI(str2).toURL();
            manager.ensureInitialized();
            byte[] b = payloadSource.toByteArray();
            BackendTask worker = backendWrapper.worker;
            BackendWrapper.checkComponent(worker);
            Map map = uploadRequest.headers;
            // Null headers are replaced by an empty map, so the task always receives a map.
            worker.post(new UploadTask(this, str, url, b, map == null ? Collections.EMPTY_MAP : map, downloadListener));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            // On any caught exception, nothing is posted and an error is logged with the formatted
            // app id and the raw URL.
            ClockSource logger = backendWrapper.logger;
            BackendWrapper.checkComponent(logger);
            logger.errorLog.log("Failed to parse URL. Not uploading MeasurementBatch. appId", ClockSource.formatAppId(str), str2);
        }
    }
}
