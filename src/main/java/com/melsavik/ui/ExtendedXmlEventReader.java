/*
 * Marker interface that adds no members to the StAX XMLEventReader contract.
 */
package com.melsavik.ui;

import javax.xml.stream.XMLEventReader;

public interface ExtendedXmlEventReader extends XMLEventReader {
}
