/*
 * Wraps a list of rollout assignments as a value object, with equality and hashing based on the
 * list's own equals and hashCode. The list must be non-null, because equals, hashCode and toString
 * all call into it.
 */
package com.melsavik.ui;

import java.util.List;

public final class RolloutsState extends AssignmentsRecord {
  public final List rolloutAssignments;

  public RolloutsState(List rolloutAssignments) {
    this.rolloutAssignments = rolloutAssignments;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else {
      if (other instanceof AssignmentsRecord) {
        List otherAssignments = ((RolloutsState) (AssignmentsRecord) other).rolloutAssignments;
        // The comparison follows List.equals, so two states are equal only when their assignments
        // match in the same order.
        return this.rolloutAssignments.equals(otherAssignments);
      }

      return false;
    }
  }

  @Override
  public final int hashCode() {
    return this.rolloutAssignments.hashCode() ^ 1000003;
  }

  @Override
  public final String toString() {
    return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
  }
}
