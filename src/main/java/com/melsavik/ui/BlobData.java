/*
 * Holds a clear byte array together with its encrypted counterpart. Equality, hashing and text
 * output all go by array contents rather than array identity. The constructor stores the arrays as
 * given, so any later change the caller makes to them shows through.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class BlobData extends BlobEntity {

   public final byte[] clearBlob;
   public final byte[] encryptedBlob;


   public BlobData(final byte[] clearBlob, final byte[] encryptedBlob) {
      this.clearBlob = clearBlob;
      this.encryptedBlob = encryptedBlob;
   }

   /**
    * Two instances are equal when both pairs of arrays match element by element. Arrays.equals
    * also counts two null arrays as equal.
    */
   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      }

      if(other instanceof BlobEntity) {
         BlobEntity entity = (BlobEntity)other;
         byte[] otherClearBlob = ((BlobData)entity).clearBlob;
         if(Arrays.equals(this.clearBlob, otherClearBlob)) {
            byte[] otherEncryptedBlob = ((BlobData)entity).encryptedBlob;
            if(Arrays.equals(this.encryptedBlob, otherEncryptedBlob)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return (Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003 ^ Arrays.hashCode(this.encryptedBlob);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ExperimentIds{clearBlob=");
      byte[] blob = this.clearBlob;
      String text = Arrays.toString(blob);
      builder.append(text);
      builder.append(", encryptedBlob=");
      blob = this.encryptedBlob;
      text = Arrays.toString(blob);
      builder.append(text);
      builder.append("}");
      return builder.toString();
   }
}
