package com.melsavik.ui;

/*
 * Not built. R8 merged firebase-installations' AutoValue builder of PersistedInstallationEntry
 * (build(): the seven properties firebaseInstallationId, registrationStatus, authToken,
 * refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError; "Missing required
 * properties:" lists the unset required ones) into ListItemBinding, whose seven slots held the
 * properties; buildEntry() was moved here unchanged. No code calls it; InstallationEntry is not in
 * the tree under that name (PersistedInstallationEntry is the tree's value class of the same
 * seven properties).
 */
final class ListItemBindingEntryLibraryCopy {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;

    /**
     * Collects the names of every missing required field so that one error lists them all; the
     * installation id, tokens and failure text may be null.
     */
    public InstallationEntry buildEntry() {
        String errorMessage = "";

        // Example: if only the status and expiry are null the message ends with "
        // registrationStatus expiresInSecs".
        if ((PushStatus) this.second == null) errorMessage = errorMessage.concat(" registrationStatus");
        Long expiresInSecs = (Long) this.fifth;
        if (expiresInSecs == null) errorMessage = errorMessage.concat(" expiresInSecs");
        Long creationTime = (Long) this.sixth;
        if (creationTime == null) errorMessage = errorMessage.concat(" tokenCreationEpochInSecs");

        if (errorMessage.isEmpty()) {
            String installationId = (String) this.first;
            PushStatus registrationStatus = (PushStatus) this.second;
            String authToken = (String) this.third;
            String refreshToken = (String) this.fourth;

            Long expiresSecs = (Long) this.fifth;
            Long creationEpoch = (Long) this.sixth;
            String failureText = (String) this.seventh;

            return new InstallationEntry(
                    installationId,
                    registrationStatus,
                    authToken,
                    refreshToken,
                    expiresSecs,
                    creationEpoch,
                    failureText
            );
        } else {
            // Expected to throw, so the null return below is only reached if it does not.
            ExceptionThrower.throwIllegalStateMessage("Missing required properties:".concat(errorMessage));
        }

        return null;
    }
}
