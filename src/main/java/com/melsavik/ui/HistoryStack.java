/*
 * A plain holder of a mode, an item list and two nullable flags, with no behaviour.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class HistoryStack {
   public int mode;
   public ArrayList items;
   public Boolean enabled;
   public Boolean visible;
}
