/*
 * Extends List with copying, conversion to a plain list, indexed access and listener registration.
 */
package com.melsavik.ui;

import java.util.List;

public interface ReportList extends List {
  public ReportList copy();

  public List toPlainList();

  public Object itemAt(int index);

  public void addListener(ListObserver listener);
}
