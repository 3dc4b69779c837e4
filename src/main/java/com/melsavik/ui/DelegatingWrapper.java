/*
 * Builder that adds nothing to GeneratedMessageBuilder and only forwards its parent.
 */
package com.melsavik.ui;

public final class DelegatingWrapper extends GeneratedMessageBuilder {
   public DelegatingWrapper(MessageParent builderParent) {
      super(builderParent);
   }
}
