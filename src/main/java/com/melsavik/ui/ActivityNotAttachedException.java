package com.melsavik.ui;

/**
 * A checked exception that holds only a message: a controller was used while its activity is gone.
 */
public final class ActivityNotAttachedException extends Exception {

  public ActivityNotAttachedException(String message) {

    super(message);
  }

}
