/*
 * Immutable holder of three id strings, of which only crashlyticsInstallId is required. equals,
 * hashCode and toString all cover the three fields, and two null optional fields count as equal.
 */
package com.melsavik.ui;

public final class InstallIds {
    public final String crashlyticsInstallId;
    public final String firebaseAuthenticationToken;
    public final String firebaseInstallationId;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InstallIds)) {
            return false;
        }
        InstallIds other = (InstallIds) o;
        // crashlyticsInstallId is compared directly because the constructor rules out null.
        return this.crashlyticsInstallId.equals(other.crashlyticsInstallId)
                && (this.firebaseInstallationId == null ? other.firebaseInstallationId == null : this.firebaseInstallationId.equals(other.firebaseInstallationId))
                && (this.firebaseAuthenticationToken == null ? other.firebaseAuthenticationToken == null : this.firebaseAuthenticationToken.equals(other.firebaseAuthenticationToken));
    }

    @Override
    public final int hashCode() {
        // The fields fold as ((h1 ^ 1000003) * 1000003 ^ h2) * 1000003 ^ h3, with 0 for a null
        // optional field, so equal objects hash alike.
        return ((((this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003) ^ (this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode())) * 1000003) ^ (this.firebaseAuthenticationToken != null ? this.firebaseAuthenticationToken.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallIds{crashlyticsInstallId=");
        sb.append(this.crashlyticsInstallId);
        sb.append(", firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", firebaseAuthenticationToken=");
        return StringBuilders.finishWithText(this.firebaseAuthenticationToken, "}", sb);
    }

    /**
     * A null crashlyticsInstallId is logged and then rejected with a NullPointerException, because
     * throw null throws one. The other two ids may be null.
     */
    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId, String firebaseAuthenticationToken) {
        if (crashlyticsInstallId != null) {
            this.crashlyticsInstallId = crashlyticsInstallId;
            this.firebaseInstallationId = firebaseInstallationId;
            this.firebaseAuthenticationToken = firebaseAuthenticationToken;
            return;
        }
        ErrorLog.log("Null crashlyticsInstallId");
        throw null;
    }
}
