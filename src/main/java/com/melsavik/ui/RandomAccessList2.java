/*
 * Abstract base that passes false to BaseFixedList and marks subclasses as RandomAccess.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class RandomAccessList2 extends BaseFixedList implements RandomAccess, Marker5 {

    protected RandomAccessList2() {
        super(false);
    }
}
