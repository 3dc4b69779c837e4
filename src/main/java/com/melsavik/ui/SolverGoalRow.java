/*
 * A solver goal row that keeps its variables in a growable array. Each variable carries a
 * nine-entry weight vector w, compared from entry 8 down. updateFromRow substitutes another row
 * into the goal, merging scaled weights into variables already present and adding new ones;
 * pickPivot then chooses among them. The cursor field is a shared scratch holder: each method
 * points cursor.i at the variable at hand, so cursor must be non-null before any method runs.
 * toString also prints through cursor.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class SolverGoalRow extends SolverRow {

  public SolverVariable[] variables;
  public SolverVariable[] sortBuffer;
  public int size;
  public AccountInfo cursor;

  /**
   * Weights are compared as a vector read from entry 8 down. The first untreated variable whose
   * highest nonzero entry is negative becomes best. A later one replaces it if it is smaller at
   * the first differing entry; for example, w[7] of -5 beats -2 when w[8] is 0 in both. Returns
   * null if no variable qualifies, including when all vectors are zero.
   */
  @Override
  public final SolverVariable pickPivot(boolean[] treated) {
    int bestIndex = -1;

    for (int index = 0; index < size; index++) {
      SolverVariable candidate = variables[index];

      if (treated[candidate.i]) {
        continue;
      }

      cursor.i = candidate;

      if (bestIndex == -1) {
        int i = 8;
        while (true) {
          if (i < 0) {
            break;
          }
          if (((SolverVariable) cursor.i).w[i] > 0) {
            break;
          }
          if (((SolverVariable) cursor.i).w[i] < 0) {
            bestIndex = index;
            break;
          }

          i--;
        }
      } else {
        SolverVariable bestVariable = variables[bestIndex];
        int i = 8;
        while (true) {
          if (i < 0) {
            break;
          }
          if (((SolverVariable) cursor.i).w[i] == bestVariable.w[i]) {
            i--;
            continue;
          }
          if (((SolverVariable) cursor.i).w[i] < bestVariable.w[i]) {
            bestIndex = index;
          }
          break;
        }
      }
    }

    if (bestIndex == -1) {
      return null;
    }

    return variables[bestIndex];
  }

  @Override
  public final boolean isEmpty() {
    return size == 0;
  }

  @Override
  public final void updateFromRow(SolverSystem system, SolverRow row, boolean pose) {
    SolverVariable goalKey = row.a;
    if (goalKey == null) {
      return;
    }

    final float[] weights = goalKey.w;
    final VariableList subject = row.d;
    final int subjectRows = subject.d();

    for (int i = 0; i < subjectRows; i++) {
      SolverVariable v = subject.e(i);
      float amout = subject.f(i);
      cursor.i = v;
      // addVariable sets v.f and removeVariable clears it, so this branch merges into a variable
      // already in the goal.
      if (v.f) {
        boolean zero = true;
        // Entries within 1e-4 of zero snap to 0; a variable left with all nine entries at 0 is
        // removed through cursor.r.
        for (int w = 0; w < 9; w++) {
          ((SolverVariable) cursor.i).w[w] += amout * weights[w];
          if (Math.abs(((SolverVariable) cursor.i).w[w]) < 1e-4f) {
            ((SolverVariable) cursor.i).w[w] = 0f;
          } else {
            zero = false;
          }
        }
        if (zero) {
          ((SolverGoalRow) cursor.r).removeVariable((SolverVariable) cursor.i);
        }
      } else {
        for (int j = 0; j < 9; j++) {

          float value = weights[j];
          if (value != 0) {
            value *= amout;
            // For a new variable, weights are scaled by amout and small products snap to 0. For
            // example, 0.5 times 0.0001 gives 5e-5, which becomes 0.
            if (Math.abs(value) < 1e-4f) {
              value = 0;
            }
            ((SolverVariable) cursor.i).w[j] = value;
          } else {
            ((SolverVariable) cursor.i).w[j] = 0f;
          }
        }
        addVariable((SolverVariable) cursor.i);
      }
      // b gains the row's b scaled by the same amount.
      b += row.b * amout;
    }

    // The substituted row's key leaves the goal last; if it is not listed, nothing happens.
    removeVariable(goalKey);
  }

  /**
   * Doubles the capacity when full (8 entries grow to 16), then appends. Every added variable gets
   * f set and a(this) called.
   */
  public final void addVariable(SolverVariable variable) {
    if (size + 1 > variables.length) {
      variables = Arrays.copyOf(variables, variables.length * 2);
      SolverVariable[] result = variables;
      sortBuffer = Arrays.copyOf(result, result.length * 2);
    }

    variables[size] = variable;
    size++;

    if (size > 1) {
      SolverVariable last = variables[size - 1];

      if (last.i > variable.i) {
        for (int j = 0; j < size; j++) {
          sortBuffer[j] = variables[j];
        }

        Arrays.sort(sortBuffer, 0, size, new ItemComparator2((byte) 10));
        for (int j = 0; j < size; j++) {
          variables[j] = sortBuffer[j];
        }
      }
    }

    variable.f = true;
    variable.a(this);
  }

  /**
   * Removes the first match by shifting later entries left, which keeps the order. An absent
   * variable leaves size unchanged.
   */
  public final void removeVariable(SolverVariable variable) {
    for (int index = 0; index < size; index++) {
      if (variables[index] == variable) {
        for (int j = index; j < size - 1; j++) {
          variables[j] = variables[j + 1];
        }
        size--;

        variable.f = false;
        return;
      }
    }
  }

  public SolverGoalRow(ActionBarOptionsBinding solverSystem) {
    super(solverSystem);
  }

  @Override
  public final String toString() {
    AccountInfo cursor = this.cursor;
    String result = " goal -> (" + b + ") : ";
    for (int index = 0; index < size; index++) {
      cursor.i = variables[index];
      result = new StringBuilder(result).append(cursor).append(" ").toString();
    }
    return result;
  }
}
