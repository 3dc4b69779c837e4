/*
 * Turns installation updates into a push token for the token repository. Errors go to the
 * repository and return true. A status change completes the repository's pending result with a
 * PushToken and returns true only for a REGISTERED entry that needs no refresh and has a token; a
 * null token there is reported, and every other case returns false.
 */
package com.melsavik.ui;

public final class TokenRegistrationListener implements PushListener {

  public final TokenChecker validator;
  public final TokenRepository tokenStore;

  public TokenRegistrationListener(TokenChecker validator, TokenRepository tokenStore) {
    this.validator = validator;
    this.tokenStore = tokenStore;
  }

  @Override
  public boolean onError(Exception error) {
    tokenStore.reportError(error);
    return true;
  }

  @Override
  public boolean onStatusChanged(InstallationEntry persistedInstallationEntry) {
    if (persistedInstallationEntry.registrationStatus == PushStatus.REGISTERED
        && !validator.needsRefresh(persistedInstallationEntry)) {
      String token = persistedInstallationEntry.authToken;
      if (token != null) {
        PushToken pushToken =
            new PushToken(
                token,
                persistedInstallationEntry.expiresInSecs,
                persistedInstallationEntry.tokenCreationEpochInSecs);
        tokenStore.completion.setResult(pushToken);
        return true;
      }
      ErrorReporter.report("Null token");
    }
    return false;
  }
}
