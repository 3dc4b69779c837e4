/*
 * Passes the list read from a state object's field a to a writer's d method under a fixed
 * "assignments" key.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.List;

public final class AssignmentsWriter implements jr1 {
  public static final al0 ASSIGNMENTS_KEY =
      al0.a("assignments");
  public static final AssignmentsWriter INSTANCE = new AssignmentsWriter();

  @Override
  public final void a(Object o, Object o1) throws IOException {
    // Both arguments are cast unchecked; other types throw ClassCastException.
    n40 rolloutsState = (n40)o;
    kr1 valueWriter = (kr1)o1;
    List list = ((rj)rolloutsState).a;
    valueWriter.d(ASSIGNMENTS_KEY, list);
  }
}
