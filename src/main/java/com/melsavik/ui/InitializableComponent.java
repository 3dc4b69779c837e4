/*
 * Base component that bumps the AnalyticsService component count when built through the
 * one-argument constructor. It lets initialize run once, checked through the initialized flag.
 */
package com.melsavik.ui;

public abstract class InitializableComponent extends AbstractAndroidBackend {
    public boolean initialized;

    public InitializableComponent(AnalyticsService analyticsService) {
        super(analyticsService);
        AnalyticsService service = (AnalyticsService) this.store;
        service.componentCount++;
    }

    public boolean isInitializable() {
        return false;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            ExceptionThrower.throwIllegalStateMessage("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            ExceptionThrower.throwIllegalStateMessage("Can't initialize twice");
            return;
        }
        // initializedCount is incremented and the flag set only when isInitializable() returns
        // false, as it does by default; a subclass returning true stays uninitialized.
        if (!isInitializable()) {
            AnalyticsService service = (AnalyticsService) this.store;
            service.initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    // does not add this component to the service's count
    public InitializableComponent(AnalyticsService analyticsService, int variant) {
        super(analyticsService);
    }
}
