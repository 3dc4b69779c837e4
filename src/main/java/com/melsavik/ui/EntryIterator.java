/*
 * Walks a NodeMap through BaseMapIterator; with kind 0 each step wraps the next MapNode's key and
 * value in a new MapEntry, and any other kind returns the base next().
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class EntryIterator extends BaseMapIterator implements Iterator {
 public final byte kind;

 public EntryIterator(NodeMap map, KeyValueKind keyValueKind, byte kind) {
  super(map, keyValueKind);
  this.kind = kind;
 }

 @Override
 public Object next() {
  byte kind = this.kind;
  Object result = null;
  switch (kind) {
   case 0: {
    MapNode entry = this.nextNode();
    result = new MapEntry(entry.key, entry.value);
    break;
   }
   default: {
    result = super.next();
   }
  }
  return result;
 }
}
