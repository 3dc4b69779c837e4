/*
 * Holds one cell's state as public mutable fields with no behaviour of its own; whoever creates an
 * instance fills them in, and unset booleans and numbers keep Java's defaults of false and zero.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;

public final class CellState {
   public GroupRow owner;
   public int startRow;
   public int startColumn;
   public CellContent content;
   public View contentView;
   public ColumnValue2 pane;
   public int span;
   public View headerView;
   public MenuBuilder indicator;
   public byte kind;
   public Bundle savedState;
   public boolean enabled;
   public boolean locked;
   public boolean pinned;
   public boolean selected;
   public boolean dirty;
}
