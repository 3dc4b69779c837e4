/*
 * A filter whose accept returns true for every item it is given.
 */
package com.melsavik.ui;

public final class AcceptAllFilter extends BaseFilter {
    @Override
    public final boolean accept(MultiTypeHolder item) {
        return true;
    }
}
