/*
 * Base for immutable lists that tags them RandomAccess and passes false to the BaseImmutableList
 * constructor.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class AbstractImmutableList extends BaseImmutableList implements RandomAccess {
  protected AbstractImmutableList() {
    super(false);
  }
}
