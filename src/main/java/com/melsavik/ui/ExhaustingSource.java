/*
 * Wraps a BaseSource and reports the end of the body at most once. A read that reaches the end of
 * the stream calls finishRead with empty headers, while closing before that point calls it with
 * Exchange.TRUNCATED. After exhaustion, reads return -1 without touching the underlying source;
 * after close, they fail.
 */
package com.melsavik.ui;

public final class ExhaustingSource extends BaseSource {
   public boolean exhausted;

   public ExhaustingSource(Exchange exchange, RequestUrl url) {
      super(exchange, url);
   }

   @Override
   public final void close() {
      if (!super.closed) {
         if (!this.exhausted) {
            // An exhausted stream skips this call, and a second close finds closed already true
            // and does nothing.
            this.finishRead(Exchange.TRUNCATED);
         }

         super.closed = true;
      }

   }

   @Override
   public final long read(Buffer sink, long byteCount) {
      if (byteCount >= 0L) {
         if (super.closed) {
            ExceptionHelper.illegalState("closed");
            // Reached only if the helper returns instead of throwing.
            return 0L;
         } else if (this.exhausted) {
            return -1L;
         } else {
            long read = super.read(sink, byteCount);
            if (read == -1L) {
               this.exhausted = true;
               this.finishRead(Headers2.EMPTY);
               return -1L;
            } else {
               return read;
            }
         }
      } else {
         ExceptionHelper.illegalArgument(CommonHelpers.appendNumber(byteCount, "byteCount < 0: "));
         return 0L;
      }
   }
}
