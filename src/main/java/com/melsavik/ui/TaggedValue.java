/*
 * Selector node pairing a name, passed through AppUtils.trimLower, with a ValueNode; kind()
 * reports 8 and toString renders them in bracket form, e.g. [lang~=en].
 */
package com.melsavik.ui;

public final class TaggedValue extends SelectorEvaluator {
   public final String name;
   public final ValueNode value;

   public TaggedValue(String name, ValueNode value) {
      String normalizedName = AppUtils.trimLower(name);
      this.name = normalizedName;
      this.value = value;
   }

   @Override
   public final int kind() {
      return 8;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      String valueText = this.value.toString();
      StringBuilder result = builder.append("[").append(this.name).append("~=").append(valueText).append("]");
      return result.toString();
   }
}
