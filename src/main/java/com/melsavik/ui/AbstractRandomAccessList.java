/*
 * Adds the RandomAccess marker to AbstractListBase, declaring fast indexed element access.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractListBase implements RandomAccess {
}
