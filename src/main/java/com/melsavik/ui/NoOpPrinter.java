/*
 * A Printer that discards every line handed to it.
 */
package com.melsavik.ui;

import android.util.Printer;

public final class NoOpPrinter implements Printer {
   @Override
   public final void println(String str) {
   }
}
