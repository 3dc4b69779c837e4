/*
 * Abstract list base that implements RandomAccess and passes false to BaseImmutableList.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends BaseImmutableList implements RandomAccess {
    protected RandomAccessListBase() {
        super(false);
    }
}
