/*
 * Declares the token-reading surface of a JSON parser: accessors for the current token's value,
 * text and location, plus one boolean accessor built on the current token.
 */
package com.melsavik.ui;

import java.io.Closeable;

public abstract class JsonParserBase implements Closeable {
   public int _currDepth;

   public final boolean getBooleanValue() throws JsonParseError {
      // The token is read through ParserImpl, so this works only when the instance is a
      // ParserImpl; any other subclass gets a ClassCastException.
      TokenType token = ((ParserImpl)this).currentToken;
      if (token == TokenType.VALUE_TRUE) {
         return true;
      } else if (token == TokenType.VALUE_FALSE) {
         return false;
      } else {
         // Any token other than the two boolean literals, including null, raises a parse error.
         throw new JsonParseError("Current token (" + token + ") not of boolean type", this);
      }
   }

   public abstract byte[] getBinaryValue(JsonElementType variant);

   public abstract ParserImpl asParserImpl();

   public abstract double getDoubleValue();

   public abstract int getIntValue();

   public abstract long getLongValue();

   public abstract String getText();

   public abstract String getValueAsString();

   public abstract char[] getTextCharacters();

   public abstract int getTextLength();

   public abstract int getTextOffset();

   public abstract TokenLocation getTokenLocation();

   public abstract TokenLocation getCurrentLocation();

   public abstract TokenType getCurrentToken();
}
