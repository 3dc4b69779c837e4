package com.melsavik.ui;

import java.util.HashMap;

/*
 * Not built. R8 merged datatransport's EventInternal builder (transport-runtime
 * AutoValue_EventInternal.Builder: transportName, code, encodedPayload, eventMillis, uptimeMillis,
 * autoMetadata, productId, pseudonymousId, experimentIds...) into SelectItemsViews, reusing its
 * fields; its build() was moved here unchanged. Only library copies create that builder
 * (AttachmentBindingLibraryCopy); the served transport-runtime runs its own.
 */
final class SelectItemsViewsLibraryCopy {
    public Object context;
    public Object container;
    public Object dependencies;
    public Object selectedCountry;
    public Object roleNames;
    public Object schoolTypeNames;
    public Object stageNames;
    public Object subjectNames;
    public Object countryNames;
    public Object regionNames;

    public TransportEvent build() {
        String missing = "";
        if (this.context == null) {
            missing += " transportName";
        }
        if (this.roleNames == null) {
            missing += " encodedPayload";
        }
        if (this.schoolTypeNames == null) {
            missing += " eventMillis";
        }
        if (this.stageNames == null) {
            missing += " uptimeMillis";
        }
        if (this.subjectNames == null) {
            missing += " autoMetadata";
        }
        if (!missing.isEmpty()) {
            ExceptionThrower.throwIllegalStateMessage("Missing required properties:" + missing);
            return null;
        }
        return new TransportEvent(
                (String) this.context,
                (Integer) this.dependencies,
                (EncodedData) this.roleNames,
                (Long) this.schoolTypeNames,
                (Long) this.stageNames,
                (HashMap) this.subjectNames,
                (Integer) this.selectedCountry,
                (String) this.container,
                (byte[]) this.countryNames,
                (byte[]) this.regionNames);
    }
}
