/*
 * Holds a billing response code, detail code and debug message. createDefault returns a builder
 * preset with detail code 0 and an empty message. toString shows the code's named type followed by
 * the message.
 */
package com.melsavik.ui;

public final class ResponseStatus {
   public String debugMessage;
   public int detailCode;
   public int responseCode;

   public ResponseStatus() {
   }

   public static ResponseStatusBuilder createDefault() {
      ResponseStatusBuilder builder = new ResponseStatusBuilder(0);
      builder.detailCode = 0;
      builder.debugMessage = "";
      return builder;
   }

   @Override
   public final String toString() {
      int code = this.responseCode;
      int level = BillingLogger.LEVEL;
      return CommonHelpers.concatFour("Response Code: ", ResponseCodeType.fromCode(code).toString(), ", Debug Message: ", this.debugMessage);
   }
}
