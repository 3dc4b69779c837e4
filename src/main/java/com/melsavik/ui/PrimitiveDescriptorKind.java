/*
 * Five shared descriptor-kind constants on top of LocaleHelper. Each is built with the same
 * variant byte 13, so they differ only by object identity.
 */
package com.melsavik.ui;

/** kinds for primitive serial descriptors. */
public final class PrimitiveDescriptorKind extends LocaleHelper {
  public static final com.melsavik.ui.PrimitiveDescriptorKind PRIMITIVE_KIND_0 = new com.melsavik.ui.PrimitiveDescriptorKind((byte) 13);
  public static final com.melsavik.ui.PrimitiveDescriptorKind PRIMITIVE_KIND_1 = new com.melsavik.ui.PrimitiveDescriptorKind((byte) 13);
  public static final com.melsavik.ui.PrimitiveDescriptorKind PRIMITIVE_KIND_2 = new com.melsavik.ui.PrimitiveDescriptorKind((byte) 13);
  public static final com.melsavik.ui.PrimitiveDescriptorKind PRIMITIVE_KIND_3 = new com.melsavik.ui.PrimitiveDescriptorKind((byte) 13);
  public static final com.melsavik.ui.PrimitiveDescriptorKind PRIMITIVE_KIND_4 = new com.melsavik.ui.PrimitiveDescriptorKind((byte) 13);

  /**
   * The variant byte is passed straight to the LocaleHelper constructor.
   */
  public PrimitiveDescriptorKind(final byte variant) {
    super(variant);
  }
}
