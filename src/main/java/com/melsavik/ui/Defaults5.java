/*
 * Exposes one shared ChipCreator instance, built with the byte argument 6.
 */
package com.melsavik.ui;

public interface Defaults5 {
    ChipCreator DEFAULT_INSTANCE = new ChipCreator((byte) 6);
}
