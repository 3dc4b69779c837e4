/*
 * A window onto an ImmutableList that covers `length` elements starting at `offset`. It shares the
 * source's backing array and checks indices against its own length before shifting them by offset.
 */
package com.melsavik.ui;

public final class SubList extends ImmutableList {
  public final ImmutableList source;
  public final transient int offset;
  public final transient int length;

  public SubList(ImmutableList source, int offset, int length) {
    this.source = source;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final Object[] internalArray() {
    return this.source.internalArray();
  }

  @Override
  public final Object get(int index) {
    ChipStyler.checkElementIndex(index, this.length);
    // For example, with offset 2 and length 3, get(1) reads source.get(3), and get(3) fails the
    // index check.
    return this.source.get(index + this.offset);
  }

  @Override
  public final int internalArrayStart() {
    return this.source.internalArrayStart() + this.offset;
  }

  @Override
  public final int internalArrayEnd() {
    // The end is start + offset + length. With a source start of 0, offset 2 and length 3, the
    // window spans internal positions 2 to 5.
    return this.source.internalArrayStart() + this.offset + this.length;
  }

  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    ChipStyler.checkPositionIndexes(fromIndex, toIndex, this.length);
    ImmutableList list = this.source;
    int start = this.offset;
    // Bounds are checked against this window and then shifted into the source's coordinates, so
    // the source builds the result.
    return list.subList(fromIndex + start, toIndex + start);
  }

  @Override
  public final int size() {
    return this.length;
  }
}
