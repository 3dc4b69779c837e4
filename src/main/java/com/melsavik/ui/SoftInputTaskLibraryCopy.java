package com.melsavik.ui;

import android.view.inputmethod.InputMethodManager;
import com.melsavik.widget.planning.PlanningListView;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/*
 * Not built. R8 merged this library internal into SoftInputTask (kind 5, with its own constructor);
 * it was moved here unchanged, the run() default case as the method otherKinds. No app code creates
 * it, and the served library runs its own: Firebase/Play measurement's setDefaultDataCollection
 * task (default data-collection state, logged through the measurement clock's debug/warning logs).
 */
final class SoftInputTaskLibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    /**
     * Kind 5 fixes the data-collection default and rejects a null component.
     */
    public SoftInputTaskLibraryCopy(final AnalyticsComponent target, final boolean flag) {
        this.kind = 5;
        this.flag = flag;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void run() {
        otherKinds();
    }

    void otherKinds() {
        AnalyticsComponent component = (AnalyticsComponent)this.target;
        BackendWrapper backendWrapper = (BackendWrapper)component.host;
        boolean wasEnabled = backendWrapper.isDataCollectionEnabled();
        // A null previous default counts as false.
        boolean previousDefault = backendWrapper.defaultDataCollection != null && backendWrapper.defaultDataCollection;
        boolean flag = this.flag;
        backendWrapper.defaultDataCollection = flag;
        // The debug log runs when the value is unchanged, but the update and the apply
        // still happen.
        if(previousDefault == flag) {
            ClockSource clock = backendWrapper.clock;
            BackendWrapper.requireClock(clock);
            clock.debug.logValue(flag, "Default data collection state already set to");
        }
        // Warns when the effective state did not change, or when it disagrees with the new
        // default.
        if(backendWrapper.isDataCollectionEnabled() == wasEnabled || backendWrapper.isDataCollectionEnabled() != (backendWrapper.defaultDataCollection != null && backendWrapper.defaultDataCollection.booleanValue())) {
            ClockSource clock2 = backendWrapper.clock;
            BackendWrapper.requireClock(clock2);
            clock2.warning.logValues("Default data collection is different than actual status", flag, wasEnabled);
        }
        // Always applied, whatever was logged.
        component.applyDataCollection();
    }
}
