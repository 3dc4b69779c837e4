/*
 * List type that also carries the RandomAccess marker for indexed access.
 */
package com.melsavik.ui;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList<E>
  extends List<E>, RandomAccess
{
}
