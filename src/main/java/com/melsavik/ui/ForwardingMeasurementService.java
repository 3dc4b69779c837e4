/*
 * Implements the measurement service by passing each method it overrides straight to a wrapped
 * MeasurementService and returning its result unchanged. It keeps no state of its own beyond the
 * delegate, so behaviour, threading and failures are those of the delegate. Every override is
 * final, so no subclass can change what is forwarded.
 */
package com.melsavik.ui;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class ForwardingMeasurementService extends AbstractMeasurementService {

    /**
     * Receives each forwarded call. It is set once in the constructor and never replaced; a null
     * delegate would only fail when the first method is called.
     */
    public final MeasurementService delegate;

    public ForwardingMeasurementService(MeasurementService delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logScreenEvent(String screenClass, String screenName, Bundle params) {
        delegate.logScreenEvent(screenClass, screenName, params);
    }

    @Override
    public final String getScreenName() {
        return delegate.getScreenName();
    }

    @Override
    public final String getScreenClass() {
        return delegate.getScreenClass();
    }

    @Override
    public final void beginExposure(String key) {
        delegate.beginExposure(key);
    }

    @Override
    public final void endExposure(String value) {
        delegate.endExposure(value);
    }

    @Override
    public final long generateId() {
        return delegate.generateId();
    }

    @Override
    public final int getMaxCount(String origin) {
        return delegate.getMaxCount(origin);
    }

    @Override
    public final String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public final String getInstanceId() {
        return delegate.getInstanceId();
    }

    @Override
    public final void setConditionalProperty(Bundle bundle) {
        delegate.setConditionalProperty(bundle);
    }

    /**
     * The raw Map and List results are passed through exactly as the delegate returns them, with
     * no copy or check here.
     */
    @Override
    public final Map getProperties(String origin, String name, boolean includePrivate) {
        return delegate.getProperties(origin, name, includePrivate);
    }

    @Override
    public final void clearProperty(String origin, String name, Bundle param) {
        delegate.clearProperty(origin, name, param);
    }

    @Override
    public final List getConditionalProperties(String origin, String name) {
        return delegate.getConditionalProperties(origin, name);
    }
}
