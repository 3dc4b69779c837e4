/*
 * Marks lists derived from AbstractListBase as supporting fast indexed access.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractListBase implements RandomAccess {

}
