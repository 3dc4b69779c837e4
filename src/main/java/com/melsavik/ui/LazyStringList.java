/*
 * A String list whose backing ArrayList holds Strings, ListObserver chunks or byte arrays. get
 * decodes a raw element with ProtoInternal.CHARSET and writes the String back when the bytes are
 * valid UTF-8, so later reads skip the decoding. Each mutator first calls ensureIsMutable, and all
 * but set also bump modCount. copy and toPlainList give read-only views.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link ReportList} on top of a {@link java.util.ArrayList} that lazily
 * converts byte arrays and byte chunks into Strings.
 */
public final class LazyStringList extends AbstractProtoList<String>
    implements ReportList, RandomAccess {

  static {
    new LazyStringList(10).isMutable = false;
  }

  /**
   * Elements may be String, ListObserver or byte[]. get, remove, set and asString handle each of
   * these three kinds.
   */
  public final ArrayList<Object> list;

  public LazyStringList(final int capacity) {
    this(new ArrayList<>(capacity));
  }

  public LazyStringList(ArrayList<Object> list) {
    this.list = list;
  }

  @Override
  public ProtoList mutableCopyWithCapacity(int capacity) {
    // A capacity below the current size is rejected through Failures.invalidArgument. The new list
    // copies element references, so raw chunks stay undecoded.
    if (capacity < size()) {
      Failures.invalidArgument();
      return null;
    }

    ArrayList<Object> newList = new ArrayList<>(capacity);
    newList.addAll(list);
    return new LazyStringList(newList);
  }

  @Override
  public void add(int index, String element) {
    ensureIsMutable();
    list.add(index, element);
    modCount++;
  }

  @Override
  public boolean addAll(Collection<? extends String> c) {
    return addAll(size(), c);
  }

  @Override
  public boolean addAll(int index, Collection<? extends String> c) {
    ensureIsMutable();
    // When copying from another ReportList, directly copy the underlying
    // elements.
    Collection<?> collection = c;
    // From another ReportList, its raw elements are copied, so undecoded chunks and byte arrays
    // are not decoded now.
    if (c instanceof ReportList) {
      collection = ((ReportList) c).toPlainList();
    }
    boolean ret = list.addAll(index, collection);
    modCount++;
    return ret;
  }

  @Override
  public ReportList copy() {
    // A mutable list is wrapped in an UnmodifiableStringList. An immutable one is returned itself.
    return isMutable ? new UnmodifiableStringList(this) : this;
  }

  @Override
  public void clear() {
    ensureIsMutable();
    list.clear();
    modCount++;
  }

  @Override
  public String get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ListObserver) {
      ListObserver chunk = (ListObserver) o;
      String s;
      if (chunk.size() == 0) {
        s = "";
      } else {
        s = new String(chunk.bytes, chunk.offset(), chunk.size(), ProtoInternal.CHARSET);
      }
      int start = chunk.offset();
      // Cache the decoded string only when the bytes are valid UTF-8.
      if (Utf8Check.VALIDATOR.isValid(start, chunk.size() + start, chunk.bytes)) {
        list.set(index, s);
      }
      return s;
    } else {
      // Anything that is neither String nor ListObserver is cast to byte[]. Any other type fails
      // with ClassCastException.
      byte[] ba = (byte[]) o;
      String s = new String(ba, ProtoInternal.CHARSET);
      if (Utf8Check.VALIDATOR.isValid(0, ba.length, ba)) {
        list.set(index, s);
      }
      return s;
    }
  }

  @Override
  public Object itemAt(int index) {
    // Returns the stored element without decoding or caching it.
    return list.get(index);
  }

  @Override
  public String remove(int index) {
    ensureIsMutable();
    Object o = list.remove(index);
    modCount++;
    // Returns the removed element in decoded form, without writing anything back.
    return asString(o);
  }

  @Override
  public String set(int index, String s) {
    ensureIsMutable();
    Object o = list.set(index, s);
    return asString(o);
  }

  private static String asString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ListObserver) {
      ListObserver chunk = (ListObserver) o;
      if (chunk.size() == 0) {
        return "";
      }
      return new String(chunk.bytes, chunk.offset(), chunk.size(), ProtoInternal.CHARSET);
    } else {
      byte[] ba = (byte[]) o;
      return new String(ba, ProtoInternal.CHARSET);
    }
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public void addListener(ListObserver chunk) {
    ensureIsMutable();
    // The chunk is stored raw and decoded on the first get.
    list.add(chunk);
    modCount++;
  }

  @Override
  public List<?> toPlainList() {
    // A read-only view over the raw elements that also shows later changes to this list.
    return Collections.unmodifiableList(list);
  }
}
