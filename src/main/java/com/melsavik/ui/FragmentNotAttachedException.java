/*
 * Checked exception that only carries a message string.
 */
package com.melsavik.ui;

public final class FragmentNotAttachedException extends Exception {

  public FragmentNotAttachedException(String message) {

    super(message);
  }

}
