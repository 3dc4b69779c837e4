/*
 * Wraps a LoadTask so a priority queue orders it by higher priority ordinal first, then by lower
 * sequence among equal priorities.
 */
package com.melsavik.ui;

import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable {
  public final LoadTask task;

  public PriorityTask(LoadTask task) {
    super(task, null);
    this.task = task;
  }

  @Override public final int compareTo(Object object) {
    // Comparing with anything but a PriorityTask throws ClassCastException.
    LoadTask loadTask = ((PriorityTask) object).task;
    if (task.priority == loadTask.priority) {
      return task.sequence - loadTask.sequence;
    } else {
      return loadTask.priority.ordinal() - task.priority.ordinal();
    }
  }
}
