/*
 * Holds one immutable report: identifiers, versions, a platform code and three nested parts, which
 * are the session, the NDK payload and the app exit info. toBuilder moves all twelve values into a
 * ReportBuilder, so a changed report has to be built from that builder rather than by editing this
 * object. equals and hashCode compare and hash all twelve fields in the same order, so equal
 * reports always give equal hash codes. toString prints every field.
 */
package com.melsavik.ui;

public final class CrashlyticsReport extends Charsets {

    /**
     * equals and hashCode dereference sdkVersion, gmpAppId, installationUuid, buildVersion and
     * displayVersion without null checks, so these five must be non-null. The other reference
     * fields may be null.
     */
    public final String sdkVersion;
    public final String gmpAppId;
    public final int platform;
    public final String installationUuid;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final SessionReport session;
    public final NdkPayload ndkPayload;
    public final ExitInfoBase appExitInfo;

    public CrashlyticsReport(String sdkVersion, String gmpAppId, int platform, String installationUuid,
                      String firebaseInstallationId,
                      String firebaseAuthenticationToken,
                      String appQualitySessionId, String buildVersion, String displayVersion,
                      SessionReport session, NdkPayload ndkPayload,
                      ExitInfoBase appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
        this.appQualitySessionId = appQualitySessionId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }

    /**
     * Each call returns a fresh ReportBuilder carrying these values. This report's fields are
     * final, so edits to the builder never change it. The builder's setFlags is also set to 1.
     */
    public final ReportBuilder toBuilder() {
        ReportBuilder builder = new ReportBuilder();
        builder.sdkVersion = sdkVersion;
        builder.gmpAppId = gmpAppId;
        builder.platform = platform;
        builder.installationUuid = installationUuid;
        builder.firebaseInstallationId = firebaseInstallationId;
        builder.firebaseAuthenticationToken = firebaseAuthenticationToken;
        builder.appQualitySessionId = appQualitySessionId;
        builder.buildVersion = buildVersion;
        builder.displayVersion = displayVersion;
        builder.session = session;
        builder.ndkPayload = ndkPayload;
        builder.appExitInfo = appExitInfo;
        builder.setFlags = 1;
        return builder;
    }
    @Override
    public final String toString() {
        // Every field is printed, including the authentication token and the nested parts' own
        // toString output.
        return "CrashlyticsReport{"
                +"sdkVersion="+sdkVersion+", "
                +"gmpAppId="+gmpAppId+", "
                +"platform="+platform+", "
                +"installationUuid="+installationUuid+", "
                +"firebaseInstallationId="+firebaseInstallationId+", "
                +"firebaseAuthenticationToken="+firebaseAuthenticationToken+", "
                +"appQualitySessionId="+appQualitySessionId+", "
                +"buildVersion="+buildVersion+", "
                +"displayVersion="+displayVersion+", "
                +"session="+session+", "
                +"ndkPayload="+ndkPayload+", "
                +"appExitInfo="+appExitInfo
                +"}";
    }
    @Override
    public final boolean equals(Object other) {
        if (other==this) return true;
        if (other instanceof CrashlyticsReport) {
            final CrashlyticsReport that=(CrashlyticsReport)other;
            // The five required strings are compared directly. The nullable fields count as equal
            // when both are null and otherwise use equals, and platform is compared by value.
            return (this.sdkVersion.equals(that.sdkVersion))
                    && (this.gmpAppId.equals(that.gmpAppId))
                    && (this.platform==that.platform)
                    && (this.installationUuid.equals(that.installationUuid))
                    && ((this.firebaseInstallationId==null) ? (that.firebaseInstallationId==null) : this.firebaseInstallationId.equals(that.firebaseInstallationId))
                    && ((this.firebaseAuthenticationToken==null) ? (that.firebaseAuthenticationToken==null) : this.firebaseAuthenticationToken.equals(that.firebaseAuthenticationToken))
                    && ((this.appQualitySessionId==null) ? (that.appQualitySessionId==null) : this.appQualitySessionId.equals(that.appQualitySessionId))
                    && (this.buildVersion.equals(that.buildVersion))
                    && (this.displayVersion.equals(that.displayVersion))
                    && ((this.session==null) ? (that.session==null) : this.session.equals(that.session))
                    && ((this.ndkPayload==null) ? (that.ndkPayload==null) : this.ndkPayload.equals(that.ndkPayload))
                    && ((this.appExitInfo==null) ? (that.appExitInfo==null) : this.appExitInfo.equals(that.appExitInfo));
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs in that
        // field's hash. A null field adds 0 and platform is XORed in as it is. The first step
        // gives 1 × 1000003 = 1000003, which is then XORed with sdkVersion's hash.
        int h$=1;
        h$*=1000003;
        h$^=sdkVersion.hashCode();
        h$*=1000003;
        h$^=gmpAppId.hashCode();
        h$*=1000003;
        h$^=platform;
        h$*=1000003;
        h$^=installationUuid.hashCode();
        h$*=1000003;
        h$^=(firebaseInstallationId==null) ? 0 : firebaseInstallationId.hashCode();
        h$*=1000003;
        h$^=(firebaseAuthenticationToken==null) ? 0 : firebaseAuthenticationToken.hashCode();
        h$*=1000003;
        h$^=(appQualitySessionId==null) ? 0 : appQualitySessionId.hashCode();
        h$*=1000003;
        h$^=buildVersion.hashCode();
        h$*=1000003;
        h$^=displayVersion.hashCode();
        h$*=1000003;
        h$^=(session==null) ? 0 : session.hashCode();
        h$*=1000003;
        h$^=(ndkPayload==null) ? 0 : ndkPayload.hashCode();
        h$*=1000003;
        h$^=(appExitInfo==null) ? 0 : appExitInfo.hashCode();
        return h$;
    }
}
