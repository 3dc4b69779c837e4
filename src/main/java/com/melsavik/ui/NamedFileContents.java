/*
 * Pairs a filename with its raw bytes as a value object. Two instances are equal when the names
 * match and every byte matches, and hashCode and toString are built from the same two fields.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class NamedFileContents extends BaseFileEntry {
   public final byte[] contents;
   public final String filename;

   public NamedFileContents(String filename, byte[] contents) {
      this.filename = filename;
      this.contents = contents;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof NamedFileContents)) {
         return false;
      } else {
         BaseFileEntry entry = (BaseFileEntry)other;
         // Only a NamedFileContents reaches this point, so the cast is safe.
         String otherFilename = ((NamedFileContents)entry).filename;
         byte[] otherContents = entry instanceof NamedFileContents ?
                 ((NamedFileContents)entry).contents :
                 ((NamedFileContents)entry).contents;
         return this.filename.equals(otherFilename) && Arrays.equals(this.contents, otherContents);
      }
   }

   @Override
   public int hashCode() {
      // Mixes the name's hash with the constant 1000003 and XORs in the array's content hash, so
      // equal objects always have equal hashes.
      int hash = (this.filename.hashCode() ^ 1000003) * 1000003;
      return Arrays.hashCode(this.contents) ^ hash;
   }

   @Override
   public String toString() {
      // Arrays.toString prints every byte, so the output grows with the size of the contents.
      String contentsText = Arrays.toString(this.contents);
      String name = this.filename;

      return "File{filename=" + name + ", contents=" + contentsText + "}";
   }
}
