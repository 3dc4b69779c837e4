/*
 * A raw List that also exposes an associated object through getData.
 */
package com.melsavik.ui;

import java.util.List;

public interface ObjectList extends List {
  Object getData();
}
