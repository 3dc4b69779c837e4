/*
 * Evaluates a variable by scanning the first result.order names in result.payload and returning
 * the double at the same index of result.value. Names are matched case-sensitively only when
 * result.enabled is set; the first match wins, and flag flips the sign.
 */
package com.melsavik.ui;

public final class TableVariable extends IdentifierExpression {
   public TableVariable(String name, boolean negated) {
      super(name, negated);
   }

   @Override
   public final double evaluate(TaskResult result, EvaluationContext context) {
      boolean caseSensitive = result.enabled;
      String name = this.name;

      // Look up the variable by name, honouring the case-sensitivity flag
      for (int i = 0; i < result.order; i++) {
         // Example: with names X and y, values 2.5 and 4, enabled false and name x, index 0
         // matches and gives 2.5, or -2.5 when flag is set.
         if (caseSensitive && ((String[]) result.payload)[i].equals(name)
               || !caseSensitive && ((String[]) result.payload)[i].equalsIgnoreCase(name)) {
            double value = ((double[]) result.value)[i];
            if (flag) {
               return -value;
            }
            return value;
         }
      }

      ExpressionErrors.fail(TextHelper.concat("variable value has not been set: ", name));
      return 0.0D;
   }
}
