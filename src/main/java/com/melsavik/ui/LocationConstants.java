/*
 * Adds one shared ChipCreator constant, built with type 9, to Location.
 */
package com.melsavik.ui;

import javax.xml.stream.Location;

public interface LocationConstants extends Location {

    ChipCreator defaultInstance = new ChipCreator((byte) 9);
}
