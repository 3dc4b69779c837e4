/*
 * Immutable value that holds a process's name, pid, importance and default-process flag, with
 * equals, hashCode and toString based on its fields.
 */
package com.melsavik.ui;

public final class ProcessDetails extends UiOrientation {

  public final String processName;
  public final int pid;
  public final int importance;
  public final boolean defaultProcess;

  public ProcessDetails(String processName, int pid, int importance, boolean defaultProcess) {
    this.processName = processName;
    this.pid = pid;
    this.importance = importance;
    this.defaultProcess = defaultProcess;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UiOrientation) {
      // Any UiOrientation is cast to ProcessDetails, so another subclass throws ClassCastException
      // here.
      ProcessDetails that = (ProcessDetails) (UiOrientation) o;
      return (this.processName.equals(that.processName))
           && (this.pid == that.pid)
           && (this.importance == that.importance)
           && (this.defaultProcess == that.defaultProcess);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn; the boolean adds 1231 or 1237, as
    // Boolean.hashCode does. processName must be non-null.
    int h = 1;
    h *= 1000003;
    h ^= this.processName.hashCode();
    h *= 1000003;
    h ^= this.pid;
    h *= 1000003;
    h ^= this.importance;
    h *= 1000003;
    h ^= this.defaultProcess ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "ProcessDetails{"
         + "processName=" + processName + ", "
         + "pid=" + pid + ", "
         + "importance=" + importance + ", "
         + "defaultProcess=" + defaultProcess
         + "}";
  }
}
