/*
 * A random-access List whose withSize call yields another SizedList for an int.
 */
package com.melsavik.ui;

import java.util.List;
import java.util.RandomAccess;

public interface SizedList extends List, RandomAccess {
    SizedList withSize(int i);
}
