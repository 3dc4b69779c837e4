/*
 * Extends the standard StAX XMLStreamWriter with a four-argument DTD write, a raw text write, and
 * a start-document write that takes an extra boolean.
 */
package com.melsavik.ui;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public interface ExtendedXmlStreamWriter extends XMLStreamWriter
{
    void writeDTD(final String p0, final String p1, final String p2, final String p3) throws XMLStreamException;
    
    void writeRaw(final String p0);
    
    void writeStartDocument(final String p0, final String p1, final boolean p2) throws XMLStreamException;
}
