package com.melsavik.ui;

import java.util.ArrayList;

/*
 * Not built. A second library role R8 merged into ColumnEmptyBinding: the constructor that fills
 * the binding's untyped slots with seven strings/lists and a ColumnValueJsonMapper (the library
 * name R8 merged several SDK roles into: the analytics dispatch of AnalyticsEventListener, the
 * response handler of DispatchingCallback, the Countly ConnectionQueue copy's processor argument in
 * MarkTypeListBindingLibraryCopy), moved here unchanged. No app code creates ColumnEmptyBinding
 * this way (every app creator uses the view constructors) and nothing reads these slots as
 * strings; the parameter names are the renamer's. ColumnEmptyBindingLibraryCopy (fin3) holds the
 * Crashlytics settings role of the same class. The fields are the ColumnEmptyBinding slots it fills.
 */
final class ColumnEmptyBindingLibraryCopy2 {
    public Object rootView;
    public Object backView;
    public Object frontView;
    public Object iconView;
    public Object titleView;

    public final Object settingsHolder;
    public final Object settingsRef;
    public final Object fetchResultRef;

    /**
     * settingsRef holds the list and fetchResultRef holds the mapper; every other field holds a
     * string.
     */
    public ColumnEmptyBindingLibraryCopy2(String responsesIndex, String policyPriority, ArrayList presets, String pendingRequestCount, String pendingQueue, String nextRequestIds, String retryPolicy, ColumnValueJsonMapper sharedPreferences) {
        this.rootView = responsesIndex;
        this.backView = policyPriority;
        this.settingsRef = presets;
        this.frontView = pendingRequestCount;
        this.iconView = pendingQueue;
        this.titleView = nextRequestIds;
        this.settingsHolder = retryPolicy;
        this.fetchResultRef = sharedPreferences;
    }
}
