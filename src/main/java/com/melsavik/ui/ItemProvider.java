package com.melsavik.ui;

/** Provides an instance on each get() (the injection factories that combine other providers). */
public interface ItemProvider {

    Object get();
}
