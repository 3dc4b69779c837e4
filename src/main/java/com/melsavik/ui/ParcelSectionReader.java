/*
 * Reads and writes keyed, length-prefixed sections in an Android Parcel, between a start and an
 * end offset. Each section begins with an int length, which counts the header, followed by an int
 * key. startSection writes this header with a zero length and fills in the length of the previous
 * section when the next one begins. seekToKey walks the headers forward using those lengths.
 * subReader opens a nested reader over a slice of the same parcel and shares the three position
 * holders.
 */
package com.melsavik.ui;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSectionReader extends ParcelBaseReader {
  public final Parcel parcel;
  public final int start;
  public final int end;
  public int position;
  /**
   * Maps each section id to the parcel offset of its header, so startSection can go back and write
   * that section's length.
   */
  public final SparseIntArray offsets;
  public int currentSection;
  public int currentKey;
  public final String prefix;

  public ParcelSectionReader(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new PositionHolder(0), new PositionHolder(0), new PositionHolder(0));
  }

  public ParcelSectionReader(
      Parcel parcel,
      int start,
      int end,
      String prefix,
      PositionHolder firstHolder,
      PositionHolder secondHolder,
      PositionHolder thirdHolder) {
    super(firstHolder, secondHolder, thirdHolder);
    this.offsets = new SparseIntArray();
    // Both start at -1, meaning no section has been written and no entry key read yet. seekToKey
    // never stops on this initial -1 for a non-negative key, because '-' sorts before every digit.
    this.currentSection = -1;
    this.currentKey = -1;
    this.parcel = parcel;
    this.start = start;
    this.end = end;
    this.position = start;
    this.prefix = prefix;
  }

  @Override
  public final ParcelSectionReader subReader() {
    Parcel parcel = this.parcel;
    int dataPosition = parcel.dataPosition();
    int position = this.position;
    // A reader that has not moved yet uses its own end as the child's end. The child then spans
    // from the parcel's current data position to that end.
    if (position == start) {
      position = end;
    }
    StringBuilder builder = new StringBuilder();
    String subPrefix = StringUtils.appendAndToString(prefix, "  " , builder);
    PositionHolder secondHolder = this.secondHolder;
    PositionHolder thirdHolder = this.thirdHolder;
    // The child reads the same parcel and shares this reader's three holders.
    return new ParcelSectionReader(parcel, dataPosition, position, subPrefix, firstHolder, secondHolder, thirdHolder);

  }

  // Skips entry by entry until the requested key is reached or passed.
  @Override
  public final boolean seekToKey(int key) {
    while (true) {
      int currentPosition = this.position;
      int readKey = this.currentKey;
      if (currentPosition >= this.end) {
        return readKey == key;
      }
      if (readKey == key) {
        return true;
      }
      String readKeyText = String.valueOf(readKey);
      String keyText = String.valueOf(key);
      // Keys are compared as decimal text, not as numbers. Seeking 9 while positioned at key 10
      // keeps scanning, because "10" sorts before "9".
      if (readKeyText.compareTo(keyText) > 0) {
        return false;
      }
      int entryStart = this.position;
      Parcel parcel = this.parcel;
      parcel.setDataPosition(entryStart);
      int entryLength = parcel.readInt();
      int nextKey = parcel.readInt();
      this.currentKey = nextKey;
      // Start plus length gives the next entry's header, because the stored length includes the
      // eight header bytes.
      this.position = entryLength + entryStart;
    }
  }

  @Override
  public final void startSection(int section) {
    int previousSection = this.currentSection;
    SparseIntArray sparseIntArray = this.offsets;
    Parcel parcel = this.parcel;
    if (previousSection >= 0) {
      // Write the length of the previous section into its header
      int sectionStart = sparseIntArray.get(previousSection);
      int dataPosition = parcel.dataPosition();
      parcel.setDataPosition(sectionStart);
      // Example: a section whose header sits at 100, closed when the data position is 140, gets 40
      // written at offset 100. The position is then restored so writing continues at 140.
      parcel.writeInt(dataPosition - sectionStart);
      parcel.setDataPosition(dataPosition);
    }
    this.currentSection = section;
    sparseIntArray.put(section, parcel.dataPosition());
    // Zero is a placeholder length, replaced only when the next section starts.
    parcel.writeInt(0);
    parcel.writeInt(section);
  }
}
