/*
 * Bundles a scheduler, a store function and a policy task; the static lock and the
 * insertion-ordered activeKeys set are shared by every instance.
 */
package com.melsavik.ui;

import java.util.LinkedHashSet;

public final class RequestContext2 {

    public final Scheduler scheduler;
    public final OneArgFunction store;
    public final CallableTask policy;

    public static final Object lock = new Object();
    public static final LinkedHashSet activeKeys = new LinkedHashSet();

    public RequestContext2(Scheduler scheduler, OneArgFunction store, CallableTask policy) {
        this.scheduler = scheduler;
        this.store = store;
        this.policy = policy;
    }
}
