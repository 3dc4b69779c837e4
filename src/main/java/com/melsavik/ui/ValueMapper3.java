package com.melsavik.ui;

public interface
        ValueMapper3 {

    /**
     * Maps one value to a MappingResult.
     */
    MappingResult map(Object o ) ;
}
