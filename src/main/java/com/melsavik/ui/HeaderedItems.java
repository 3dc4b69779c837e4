/*
 * Contract for a header string plus items, each rendered through toLabel.
 */
package com.melsavik.ui;

import java.util.Iterator;

public interface HeaderedItems {

    String getHeader();
    String toLabel(Object object);
    Iterator items();

}
