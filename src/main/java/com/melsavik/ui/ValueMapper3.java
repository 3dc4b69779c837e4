package com.melsavik.ui;

public interface
        ValueMapper3 {

    /**
     * Maps one value to a ChipItem.
     */
    ChipItem map(Object o ) ;
}
