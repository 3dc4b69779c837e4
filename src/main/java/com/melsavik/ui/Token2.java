/*
 * Base class for parsed tokens. It holds a fixed type with type-check helpers, plus mutable start
 * and end indices that reset sets to -1.
 */
package com.melsavik.ui;

public abstract class Token2 {
  public final TokenType type;

  public Token2(TokenType type) {
    this.type = type;
  }

  public int startIndex;
  public int endIndex = -1;

  public final boolean isComment() {
    return type == TokenType.Comment;
  }

  public final boolean isDoctype() {
    return type == TokenType.Doctype;
  }

  public final boolean isEof() {
    return type == TokenType.EOF;
  }

  public final boolean isEndTag() {
    return type == TokenType.EndTag;
  }

  public final boolean isStartTag() {
    return type == TokenType.StartTag;
  }

  public void reset() {
    startIndex = -1;
    endIndex = -1;
  }
}
