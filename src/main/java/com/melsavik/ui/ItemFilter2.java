/*
 * A one-method test that decides whether a ListItem is accepted.
 */
package com.melsavik.ui;

public interface ItemFilter2 {

    boolean accept(ListItem item);

}
