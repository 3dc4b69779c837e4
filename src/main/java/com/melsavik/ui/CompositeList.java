/*
 * Builds a selector from evaluators: when the inherited count is above one they are wrapped in a
 * single AllOfEvaluator, otherwise stored as they are; updateCount then refreshes that count, and
 * toString joins items with ", ".
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.List;

public final class CompositeList extends RequestContextBase {
    public CompositeList(SelectorEvaluator... evaluators) {
        super();
        List<SelectorEvaluator> rawEvaluators = Arrays.asList(evaluators);
        if (count > 1) {
            items.add(new AllOfEvaluator((List) rawEvaluators));
        } else {
            items.addAll(rawEvaluators);
        }
        updateCount();
    }

    @Override
    public final String toString() {
        return StringUtil.join(", ", items);
    }
}
