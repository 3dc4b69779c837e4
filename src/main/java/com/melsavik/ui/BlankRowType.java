/*
 * List row type for a blank row: it reports view type 4 and prints as ":blank".
 */
package com.melsavik.ui;

public final class BlankRowType extends ListRowType {

    @Override
    public final int getViewType() {
        return 4;
    }

    @Override
    public final String toString() {
        return ":blank";
    }
}
