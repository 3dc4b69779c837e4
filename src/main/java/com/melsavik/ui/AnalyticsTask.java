/*
 * Runnable that carries up to three payload objects, a timestamp and a kind code. When run, it
 * does one of three things to its target: updates the current screen of an AnalyticsContext,
 * records a property, or sanitizes params and records a screen_view. What first, second and third
 * hold depends on kind, so the switch chooses the casts.
 */
package com.melsavik.ui;

import android.os.Bundle;

import java.util.Objects;

public final class AnalyticsTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long time;
    /**
     * 0 selects the screen-change branch and 1 the property branch; any other value takes the
     * screen_view branch, and the Bundle constructor always uses 2.
     */
    public final byte kind;

    public AnalyticsTask(ScreenTracker owner, Bundle params, ScreenRecord lastImpression, ScreenRecord currentImpression, long time) {
        this.kind = 2;
        this.first = params;
        this.second = lastImpression;
        this.third = currentImpression;
        this.time = time;
        Objects.requireNonNull(owner);
        this.target = owner;
    }

    /**
     * For kind 0, screenName may be null to change only the class name. For kind 1, run passes the
     * values to record as time, service, screenName, screenClass.
     */
    public AnalyticsTask(Object target, String screenName, String screenClass, Object service, long time, byte kind) {
        this.kind = kind;
        this.first = screenName;
        this.second = screenClass;
        this.third = service;
        this.time = time;
        this.target = target;
    }

    @Override
    public final void run() {
        byte mode = this.kind;
        Object lastImpression = this.third;
        Object currentImpression = this.second;
        Object owner = this.target;
        Object screenName = this.first;
        switch (mode) {
            case 0:
                String nextImpression = (String) currentImpression;
                AnalyticsContext analytics = ((HostHolder) owner).context;
                String screen = (String) screenName;
                // With no screen name, the new class name replaces the current one only when none
                // is set or it is equal, and the stored record is then cleared.
                if (screen == null) {
                    analytics.getScheduler().checkOnWorkerThread();
                    String active = analytics.currentScreenName;
                    if (active == null || active.equals(nextImpression)) {
                        analytics.currentScreenName = nextImpression;
                        analytics.currentScreen = null;
                    }
                } else {
                    long time = this.time;
                    String activity = (String) lastImpression;
                    // With a screen name, a record is built from the class, screen and time, and
                    // both the current name and the current record are overwritten
                    // unconditionally.
                    ScreenRecord nextEvent = new ScreenRecord(activity, screen, time);
                    analytics.getScheduler().checkOnWorkerThread();
                    String active = analytics.currentScreenName;
                    if (active != null) {
                        active.equals(nextImpression);
                    }
                    analytics.currentScreenName = nextImpression;
                    analytics.currentScreen = nextEvent;
                }
                return;
            case 1:
                ((PropertyRecorder) owner).record(this.time, lastImpression, (String) screenName, (String) currentImpression);
                return;
            default:
                Bundle params = (Bundle) screenName;
                // Both keys are stripped before sanitizing, so the params handed to
                // recordScreenView carry neither of them.
                params.remove("screen_name");
                params.remove("screen_class");
                ScreenTracker screenViewOwner = (ScreenTracker) this.target;
                ParamSanitizer sanitizer = ((BackendWrapper) screenViewOwner.backend).paramSanitizer;
                BackendWrapper.ensureInitialized(sanitizer);
                params = sanitizer.sanitizeEventParams("screen_view", params, null, false);
                screenViewOwner.recordScreenView((ScreenRecord) this.second, (ScreenRecord) this.third, this.time, true, params);
        }
    }
}
