/*
 * Holds an XML comment as a StAX Comment event with its source location, and writes it either as
 * raw comment markup or through an ExtendedXmlStreamWriter.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.Writer;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Comment;

public final class XmlCommentEvent extends XmlEventBase implements Comment
{
  public final String text;

  public XmlCommentEvent(final String text, final Location location)
  {
    super(location);
    this.text = text;
  }

  @Override
  public final int getEventType()
  {
    return COMMENT;
  }

  public final String getText()
  {
    return text;
  }

  /**
   * Equal to any Comment, of this class or not, that has the same text; hashCode also uses the
   * text, so equal events hash alike.
   */
  public final boolean equals(final Object obj)
  {
    if (obj == this)
      {
        return true;
      }

    if (obj == null)
      {
        return false;
      }

    if (!(obj instanceof Comment))
      {
        return false;
      }

    final Comment otherComment = (Comment) obj;

    return text.equals(otherComment.getText());
  }

  public final int hashCode() 
  {                   
    return text.hashCode();
  }

  public final void writeAsEncodedUnicode(final Writer writer)
    throws XMLStreamException
  {
    try
      {
        // The text goes between the delimiters unchanged, with no escaping; an IOException from
        // the writer is passed to throwFromIOE.
        writer.write("<!--");
        writer.write(text);
        writer.write("-->");
      }
    catch (final IOException e)
      {
        throwFromIOE(e);
      }
  }

  public final void writeUsing(final ExtendedXmlStreamWriter w)
    throws XMLStreamException
  {
    w.writeComment(text);
  }
}
