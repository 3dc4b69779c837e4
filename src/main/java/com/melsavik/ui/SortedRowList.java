/*
 * Extends List with three abstract methods, and their behavior is left to implementers.
 */
package com.melsavik.ui;

import java.util.List;

public interface SortedRowList extends List {
  Object getPrimary();
  void refresh();
  List getAll();
}
