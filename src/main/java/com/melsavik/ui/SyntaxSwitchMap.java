/*
 * Maps each ProtoSyntax ordinal to a case number: PROTO3 gets 1 and every other constant keeps 0.
 * NoSuchFieldError is caught so that class initialization succeeds even when PROTO3 does not
 * exist.
 */
package com.melsavik.ui;

public abstract class SyntaxSwitchMap {
  public static final int[] $SwitchMap$com$melsavik$r8$ProtoSyntax = new int[ProtoSyntax.values().length];

  static {
    try {
      $SwitchMap$com$melsavik$r8$ProtoSyntax[ProtoSyntax.PROTO3.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
  }
}
