/*
 * Keeps one process-wide transport component and the collaborators used to build outgoing events.
 * initialize must run once with a Context before getInstance, which then resolves the holder
 * through the component's runtimeProvider. Until that happens, getInstance reports "Not
 * initialized!". createEvent packs an event's endpoint and key into a byte payload and pairs it
 * with an encodings set and this holder.
 */
package com.melsavik.ui;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class DataTransportHolder {
    /**
     * Volatile so that the double-checked locking in initialize publishes a fully built component
     * to other threads.
     */
    public static volatile TransportComponent instance;
    public final Timestamped backend;
    public final Timestamped eventBackend;
    public final RequestContext transformer;
    public final AttachmentBinding uploader;

    /**
     * Stores the four collaborators, then at once hands a TaskItem to workScheduler's executor, so
     * building a holder starts work on that executor.
     */
    public DataTransportHolder(Timestamped backend2, Timestamped eventBackend2, RequestContext transformer2, AttachmentBinding uploader2, ListBinding workScheduler) {
        this.backend = backend2;
        this.eventBackend = eventBackend2;
        this.transformer = transformer2;
        this.uploader = uploader2;
        ((Executor) workScheduler.executor).execute(new TaskItem(workScheduler, (byte) 19));
    }

    public static DataTransportHolder getInstance() {
        TransportComponent component = instance;
        if (component != null) {
            return (DataTransportHolder) component.runtimeProvider.get();
        }
        ExceptionThrower.throwIllegalStateMessage("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        // Checked once without the lock and again inside it, so two threads racing here build only
        // one component.
        if (instance == null) {
            synchronized (DataTransportHolder.class) {
                if (instance == null) {
                    TransportComponentBuilder builder = new TransportComponentBuilder();
                    // getClass fails fast with NullPointerException when context is null, before
                    // the builder is filled.
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final TransportEvent createEvent(ProtoEvent transportEvent) {
        Set singleton;
        if (transportEvent instanceof ProtoEvent) {
            singleton = Collections.unmodifiableSet(ProtoEvent.SUPPORTED_ENCODINGS);
        } else {
            singleton = Collections.singleton(new Encoding("proto"));
        }
        AutoCompleteItemBinding builder = ConfigValue2.builder();
        transportEvent.getClass();
        builder.first = "";
        String str = transportEvent.endPoint;
        String str2 = transportEvent.apiKey;
        byte[] bArr2;
        // A payload exists when either endpoint or apiKey is set; when both are null, second stays
        // null. A null apiKey becomes "", and concatFour joins "1$", the endpoint, a backslash and
        // the key before UTF-8 encoding.
        if (str2 != null || str != null) {
            if (str2 == null) {
                str2 = "";
            }
            String concatFour = CommonHelpers.concatFour("1$", str, "\\", str2);
            bArr2 = concatFour.getBytes(Charset.forName("UTF-8"));
        } else {
            bArr2 = null;
        }
        builder.second = bArr2;
        return new TransportEvent(singleton, builder.build(), this);
    }
}
