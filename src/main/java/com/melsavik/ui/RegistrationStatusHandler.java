/*
 * Passes the entry's a value to the listener and returns true when its b status is UNREGISTERED,
 * REGISTERED or REGISTER_ERROR; other statuses and any exception return false.
 */
package com.melsavik.ui;

public final class RegistrationStatusHandler implements um2 {
  public final mt2 listener;

  public RegistrationStatusHandler(mt2 listener) {
    this.listener = listener;
  }

  @Override
  public final boolean b(ok installationEntry) {
    bu1 status = installationEntry.b;
    if (status == bu1.UNREGISTERED
        || status == bu1.REGISTERED
        || status == bu1.REGISTER_ERROR) {
      this.listener.b(installationEntry.a);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final boolean a(Exception exception) {
    return false;
  }
}
