/*
 * Value holder for one session's identifiers, index, event timestamp, data-collection status, and
 * installation and authentication strings, all in final fields set once by the constructor. The
 * constructor rejects a null sessionId, firstSessionId or authentication token. equals, hashCode
 * and toString each cover all seven fields.
 */
package com.melsavik.ui;

/**
 * Holds information about the current session.
 */
public final class SessionInfo {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final DataCollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;



    public SessionInfo(
            String sessionId,
            String firstSessionId,
            int sessionIndex,
            long eventTimestampUs,
            DataCollectionStatus dataCollectionStatus,
            String firebaseInstallationId,
            String firebaseAuthenticationToken) {
        // Only these three strings are null-checked. The failing field's name goes into the
        // exception message, for example "Null firstSessionId".
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        }
        if (firstSessionId == null) {
            throw new NullPointerException("Null firstSessionId");
        }
        if (firebaseAuthenticationToken == null) {
            throw new NullPointerException("Null firebaseAuthenticationToken");
        }
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public String toString() {
        return "SessionInfo(sessionId=" + sessionId + ", firstSessionId=" + firstSessionId
                + ", sessionIndex=" + sessionIndex + ", eventTimestampUs=" + eventTimestampUs
                + ", dataCollectionStatus=" + dataCollectionStatus + ", firebaseInstallationId="
                + firebaseInstallationId + ", firebaseAuthenticationToken="
                + firebaseAuthenticationToken + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionInfo)) {
            return false;
        }
        SessionInfo that = (SessionInfo) o;
        // Compares the same seven fields that hashCode mixes in. A field added to one must be
        // added to the other, so that equal objects keep equal hashes.
        return CollectionUtils.areEqual(this.sessionId, that.sessionId)
                && CollectionUtils.areEqual(this.firstSessionId, that.firstSessionId)
                && this.sessionIndex == that.sessionIndex
                && this.eventTimestampUs == that.eventTimestampUs
                && this.dataCollectionStatus.equals(that.dataCollectionStatus)
                && this.firebaseInstallationId.equals(that.firebaseInstallationId)
                && CollectionUtils.areEqual(
                this.firebaseAuthenticationToken, that.firebaseAuthenticationToken);
    }

    @Override
    public int hashCode() {
        int h = HashCodes.accumulate(sessionId.hashCode() * 31, 31, firstSessionId);
        // Integer.hashCode(x) is x itself, and Long.hashCode XORs the high and low 32 bits. For
        // example, sessionIndex 3 adds 3 before the multiply by 31. int overflow wraps silently
        // here.
        h = (Integer.hashCode(sessionIndex) + h) * 31;
        h = (Long.hashCode(eventTimestampUs) + h) * 31;
        h = HashCodes.accumulate((dataCollectionStatus.hashCode() + h) * 31, 31, firebaseInstallationId);
        // The token's hash is added last, with no further multiply by 31.
        return firebaseAuthenticationToken.hashCode() + h;
    }
}
