/*
 * Sink that updates a SHA-256 digest with every byte written, then passes the write unchanged to
 * the wrapped sink.
 */
package com.melsavik.ui;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Sink extends DelegatingSink {
   public final MessageDigest digest;

   public Sha256Sink(DataSink sink) throws NoSuchAlgorithmException {
      super(sink);
      MessageDigest instance = MessageDigest.getInstance("SHA-256");
      this.digest = instance;
   }

   @Override
   public final void write(Buffer source, long byteCount) {
      SyncUrls.checkRange(source.size, 0L, byteCount);
      BufferSegment segment = source.head;

      // Feed each segment's readable bytes to the digest before forwarding.
      for(long hashed = 0L; hashed < byteCount; segment = segment.next) {
         // Hashing reads the segment bytes without moving pos, so super.write still sees them; 10
         // bytes spread over segments with 6 and 8 readable bytes hash 6, then 4.
         int count = (int)Math.min(byteCount - hashed, (long)(segment.limit - segment.pos));
         this.digest.update(segment.data, segment.pos, count);
         hashed += (long)count;
      }

      super.write(source, byteCount);
   }
}
