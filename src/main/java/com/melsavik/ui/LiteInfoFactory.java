package com.melsavik.ui;

/**
 * Gives the layout info of a protobuf-lite message class; a composite asks each factory in turn.
 */
public interface LiteInfoFactory {
    boolean isSupported(Class cls);

    MessageInfo2 getFactory(Class cls);
}
