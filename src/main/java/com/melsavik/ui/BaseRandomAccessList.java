/*
 * Abstract list base that is marked RandomAccess and passes false to its parent constructor.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class BaseRandomAccessList extends BaseFixedList implements RandomAccess, Marker5
{
  protected BaseRandomAccessList ()
  {
    super(false);
  }
}
