/*
 * One row of a linear system, read as variable = constant + the sum of coefficient times variable
 * over the terms in table. Bound helpers fill the row, and findPivot chooses the slack or error
 * variable with the most negative coefficient. pivot then makes that variable the row's subject.
 * removeVariable and updateFrom substitute resolved values or other rows into this one. When
 * substitution leaves no terms, the row is marked done and the system is told it has empty rows.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public class SolverCache 
{
  /**
   * Null means the row has no subject. toString prints it as 0.
   */
  public SolverVariable variable = null;
  public float constant = 0;
  public final ArrayList pending = new ArrayList();
  public boolean done = false;
  public final LinearTermList table;

  public SolverCache(ActionBarOptionsBinding aOptionsBinding) 
  {
    table = new LinearTermList(this, aOptionsBinding);
  }
  
  /**
   * Adds terms of +1 and -1 for the variable created at aIndex.
   */
  public final void addSingleVariable(LinearSystem aSystem, int aIndex) 
  {
    table.setTerm(aSystem.createVariable(aIndex), 1);
    table.setTerm(aSystem.createVariable(aIndex), -1);
  }

  /**
   * A negative constant is stored as its magnitude, with all three term signs flipped. A zero
   * constant leaves the previous constant in place. For example, aConstant -4 gives constant 4
   * with terms +v1 -v2 -v3.
   */
  public final void addLowerBound(SolverVariable aV1, SolverVariable aV2, SolverVariable aV3, int aConstant) 
  {
    boolean negative = false;
    if (aConstant != 0) 
    {
      if (aConstant < 0) 
      {
        aConstant *= -1;
        negative = true;
      }
      constant = aConstant;
    }
    
    if (!negative) 
    {
      table.setTerm(aV1, -1);
      table.setTerm(aV2, 1);
      table.setTerm(aV3, 1);
    } 
    else 
    {
      table.setTerm(aV1, 1);
      table.setTerm(aV2, -1);
      table.setTerm(aV3, -1);
    }
  }

  /**
   * Same as the lower bound except for the sign of v3. For example, aConstant 3 gives constant 3
   * with terms -v1 +v2 -v3.
   */
  public final void addUpperBound(SolverVariable aV1, SolverVariable aV2, SolverVariable aV3, int aConstant) 
  {
    boolean negative = false;
    if (aConstant != 0) 
    {
      if (aConstant < 0) 
      {
        aConstant *= -1;
        negative = true;
      }
      constant = aConstant;
    }
    
    if (!negative) 
    {
      table.setTerm(aV1, -1);
      table.setTerm(aV2, 1);
      table.setTerm(aV3, -1);
    } 
    else 
    {
      table.setTerm(aV1, 1);
      table.setTerm(aV2, -1);
      table.setTerm(aV3, 1);
    }
  }

  public SolverVariable pickEntering(boolean[] aAvoidNextPivotVariableTypes)
  {
    return findPivot(aAvoidNextPivotVariableTypes, null);
  }

  /**
   * Empty only when the row has no subject, a zero constant and no terms.
   */
  public boolean isEmpty() 
  {
    return variable == null && constant == 0 && table.getSize() == 0;
  }

  // picks the slack or error variable with the most negative coefficient
  public final SolverVariable findPivot(boolean [] aAvoid, SolverVariable aAvoidNextPivotVariable)
  {
    SolverVariable pivotCandidate = null;
    float pivotCoefficient = 0;
    float value;
    
    int tl = table.getSize();
    for (int i = 0; i < tl; i++)
    {
      value = table.getCoefficientAt(i);

      if (value < 0)
      {
        SolverVariable v = table.getVariableAt(i);
        if ((aAvoid == null || !aAvoid[v.id]) && v != aAvoidNextPivotVariable && (v.type == VariableType.SLACK || v.type == VariableType.ERROR))
        {
          if (value < pivotCoefficient)
          {
            pivotCoefficient = value;
            pivotCandidate = v;
          }
        }
      }
    }
    return pivotCandidate;
  }

  /**
   * Solves the row for the entering variable. For example, x = 6 - 2y + 4z becomes y = 3 + 2z -
   * 0.5x. The old subject re-enters as -1x, y's -2 is negated to 2, and the constant and every
   * remaining coefficient are divided by it.
   */
  public final void pivot(SolverVariable aEnteringVariable)
  {
    if (variable != null)
    {
      table.setTerm(variable, -1);
      variable.rowId = -1;
      variable = null;
    }
    
    // the coefficient for the entering variable
    float pivotCoefficient = table.removeTerm(aEnteringVariable, true) * -1;
    
    variable = aEnteringVariable;
    // A coefficient of 1 needs no division, so the row is already in solved form.
    if (pivotCoefficient == 1) return;
    constant = constant / pivotCoefficient;
    int i = table.head;
    // Walks the term linked list from head through nextIndices, bounded by size.
    for (int j = 0; i != -1 && j < table.size; j += 1)
    {
      table.values[i] = table.values[i] / pivotCoefficient;
      i = table.nextIndices[i];
    }
  }

  /**
   * Only resolved variables are folded in. For example, a coefficient of 3 and a resolved value of
   * 2 add 6 to the constant.
   */
  public final void removeVariable(LinearSystem aSystem, SolverVariable aVariable, boolean aPropagateSolverVariableParent)
  {
    if (aVariable.resolved)
    {
      float value = table.getCoefficient(aVariable);
      constant += (value * aVariable.resolvedValue);
      table.removeTerm(aVariable, aPropagateSolverVariableParent);
      
      if (aPropagateSolverVariableParent)
      {
        aVariable.removeFromRow(this);
      }
      if (table.getSize() == 0)
      {
        done = true;
        aSystem.hasEmptyRows = true;
      }
    }
  }

  /**
   * Replaces the other row's subject in this row with that row's expression. For example, 2y here
   * with y = 1 + 3z elsewhere adds 6z and raises the constant by 2. Unlike removeVariable, the
   * empty-row check here also requires a subject.
   */
  public void updateFrom(LinearSystem aSystem, SolverCache aSolverCacheAdd, boolean aPropagateSolverVariableParent)
  {
    float addValue = table.getCoefficient(aSolverCacheAdd.variable);
    table.removeTerm(aSolverCacheAdd.variable, aPropagateSolverVariableParent);
    
    SolverCache otherRow = aSolverCacheAdd;
    LinearTermList linearTermList = otherRow.table;
    
    int size = linearTermList.getSize();
    for (int i = 0; i < size; i++)
    {
      SolverVariable solverVariable = linearTermList.getVariableAt(i);
      float otherCurrentSolverVariableValue = linearTermList.getCoefficient(solverVariable);
      float amount = otherCurrentSolverVariableValue * addValue;
      
      table.addTerm(solverVariable, amount, aPropagateSolverVariableParent);
    }
    constant += aSolverCacheAdd.constant * addValue;

    if (aPropagateSolverVariableParent)
    {
      aSolverCacheAdd.variable.removeFromRow(this);
    }
    
    if (variable != null && table.getSize() == 0)
    {
      done = true;
      aSystem.hasEmptyRows = true;
    }
  }

  /**
   * Prints, for example, "y = 3.0 + 2.0 z - 0.5 x". A coefficient of 1 prints the name alone, and
   * a row with no constant and no terms ends in "0.0".
   */
  @Override
  public String toString()
  {
    String statement = "";
    statement += variable == null ? "0" : "" + variable;
    statement += " = ";

    boolean addedElement = false;

    if (constant != 0)
    {
      statement += constant;
      addedElement = true;
    }

    int tl =  table.getSize();
    for (int i = 0; i < tl; i++)
    {
      SolverVariable variable = table.getVariableAt(i);
      if (variable == null)
      {
        continue;
      }
      float value = table.getCoefficientAt(i);
      if (value == 0)
      {
        continue;
      }

      String name = variable.toString();

      if (!addedElement)
      {
        if (value < 0)
        {
          statement += "- ";
          value *= -1;
        }
      }
      else
      {
        if (value > 0)
        {
          statement += " + ";
        }
        else
        {
          statement += " - ";
          value *= -1;
        }
      }

      if (value == 1)
      {
        statement += name;
      }
      else
      {
        statement += value + " " + name;
      }
      addedElement = true;
    }

    if (!addedElement)
    {
      statement += "0.0";
    }

    return statement;
  }
}
