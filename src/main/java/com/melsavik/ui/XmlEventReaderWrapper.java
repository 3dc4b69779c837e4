/*
 * Adapts a StAX XMLEventReader to ExtendedXmlEventReader by forwarding each call unchanged to the
 * wrapped reader. Its exceptions, iteration state and end-of-stream behaviour are therefore
 * exactly those of that reader. The reference is stored as given, so advancing the reader
 * elsewhere also advances this wrapper.
 */
package com.melsavik.ui;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public final class XmlEventReaderWrapper implements ExtendedXmlEventReader {

  public final XMLEventReader reader;

  public XmlEventReaderWrapper(XMLEventReader reader) {
    this.reader = reader;
  }

  @Override
  public final void close() throws XMLStreamException {
    reader.close();
  }

  @Override
  public final String getElementText() throws XMLStreamException {
    return reader.getElementText();
  }

  @Override
  public final Object getProperty(String name) {
    return reader.getProperty(name);
  }

  @Override
  public final boolean hasNext() {
    return reader.hasNext();
  }

  /**
   * This is the Iterator form of nextEvent and returns the same event typed as Object.
   */
  @Override
  public final Object next() {
    return reader.next();
  }

  @Override
  public final XMLEvent nextEvent() throws XMLStreamException {
    return reader.nextEvent();
  }

  @Override
  public final XMLEvent nextTag() throws XMLStreamException {
    return reader.nextTag();
  }

  @Override
  public final XMLEvent peek() throws XMLStreamException {
    return reader.peek();
  }

  @Override
  public final void remove() {
    reader.remove();
  }
}
