/*
 * A TaskBase subclass that passes the given TaskClient to its parent.
 */
package com.melsavik.ui;

public final class ClientTask extends TaskBase {
  public ClientTask(TaskClient client) {
    super(client);
  }
}
