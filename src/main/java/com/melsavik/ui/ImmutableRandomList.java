/*
 * Abstract random-access list base that passes false to BaseFixedList's constructor.
 */
package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class ImmutableRandomList extends BaseFixedList implements RandomAccess, Marker5 {
    protected ImmutableRandomList() {
        super(false);
    }
}
