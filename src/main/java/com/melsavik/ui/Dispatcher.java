/*
 * Creates named backends on demand from factories found in a registry and caches each backend
 * under its name. Later requests for that name return the same instance. The context and the two
 * timestamp sources passed to each backend come from the request object given at construction.
 */
package com.melsavik.ui;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class Dispatcher
{
    public final ProductDetailsRequest components;
    public final AttendanceBinding factoryRegistry;
    public final HashMap<String, ValueMarker> backends;

    public Dispatcher( Context context, ProductDetailsRequest containerProvider )
    {
        // The registry is built from the context, and the byte argument is passed through
        // unchanged.
        AttendanceBinding factoryRegistry = new AttendanceBinding( context, (byte) 18 );
        this.backends = new HashMap();
        this.factoryRegistry = factoryRegistry;
        this.components = containerProvider;
    }

    public final ValueMarker getOrCreateBackend( String backendName )
    {
        ValueMarker backend;
        // Lookup, creation and caching run under the object's lock, so concurrent callers asking
        // for the same name create at most one backend.
        synchronized (this) {
            if (!this.backends.containsKey( backendName )) {
                CctBackendFactory factory = this.factoryRegistry.getBackendFactory( backendName );
                // An unknown name yields null and caches nothing, so every later call for that
                // name repeats the factory lookup.
                if (factory == null) {
                    return null;
                }
                ProductDetailsRequest containerProvider = this.components;
                // The three provider fields are cast to context and timestamp types, so the
                // provider must hold values of exactly those types.
                BackendContext backendContainer = new BackendContext( (Context) containerProvider.primary, (Timestamped) containerProvider.secondary, (Timestamped) containerProvider.tertiary, backendName );
                backend = factory.create( backendContainer );
                this.backends.put( backendName, backend );
            } else {
                backend = this.backends.get( backendName );
            }
        }
        return backend;
    }
}
