/*
 * Wraps an XML event reader and hides the events that the EventFilter rejects. nextEvent and
 * nextTag keep pulling from the wrapped reader until an event passes or null comes back. peek
 * consumes rejected events, so the next accepted event sits at the head of the wrapped reader.
 * hasNext and next pass any XMLStreamException to a handler and return false or null. close,
 * getElementText, getProperty and remove go straight to the wrapped reader.
 */
package com.melsavik.ui;

import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public final class FilteringXmlEventReader implements ExtendedXmlEventReader, XMLStreamConstants {
    public final ExtendedXmlEventReader reader;
    public final EventFilter filter;

    public FilteringXmlEventReader(ExtendedXmlEventReader reader, EventFilter eventFilter) {
        this.reader = reader;
        this.filter = eventFilter;
    }

    @Override
    public final void close() throws XMLStreamException {
        this.reader.close();
    }

    @Override
    public final String getElementText() throws XMLStreamException {
        return this.reader.getElementText();
    }

    @Override
    public final Object getProperty(String name) {
        return this.reader.getProperty(name);
    }

    @Override
    public final boolean hasNext() {
        try {
            // hasNext relies on peek, so calling it can discard rejected events from the wrapped
            // reader.
            if (peek() != null) {
                return true;
            }
            return false;
        } catch (XMLStreamException e) {
            ExceptionHandling.handle(e);
            return false;
        }
    }

    @Override
    public final Object next() {
        try {
            return nextEvent();
        } catch (XMLStreamException e) {
            ExceptionHandling.handle(e);
            return null;
        }
    }

    @Override
    public final XMLEvent nextEvent() throws XMLStreamException {
        XMLEvent next;
        do {
            next = this.reader.nextEvent();
            // A null event ends the loop and is returned without being filtered.
            if (next == null) {
                break;
            }
        } while (!this.filter.accept(next));
        return next;
    }

    @Override
    public final XMLEvent nextTag() throws XMLStreamException {
        XMLEvent nextTag;
        do {
            nextTag = this.reader.nextTag();
            if (nextTag == null) {
                break;
            }
        } while (!this.filter.accept(nextTag));
        return nextTag;
    }

    @Override
    public final XMLEvent peek() throws XMLStreamException {
        while (true) {
            XMLEvent peek = this.reader.peek();
            if (peek == null || this.filter.accept(peek)) {
                return peek;
            }
            // Consuming the rejected event lets the next peek see the event after it.
            this.reader.nextEvent();
        }
    }

    @Override
    public final void remove() {
        this.reader.remove();
    }
}
