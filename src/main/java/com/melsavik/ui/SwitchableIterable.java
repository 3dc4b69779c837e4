/*
 * Turns its source into an Iterator according to the kind byte. Kind 0 treats the source as an
 * Iterable, and any other kind treats it as an Iterator already.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class SwitchableIterable implements IterableSource {

  public final Object source;

  public final byte kind;

  public SwitchableIterable(Object source, byte kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    byte k = kind;
    Object src = source;
    switch (k) {
      case 0:
        return ((Iterable) src).iterator();
      // Here the same Iterator object is returned on every call, so its elements can be walked
      // only once in total, unlike kind 0, which starts a fresh iterator each time.
      default:
        return (Iterator) src;
    }
  }
}
