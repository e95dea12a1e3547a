/*
 * Describes one event record as an XMLBeans interface with six values: a number, a start time, a
 * type code, a line, a value and a duration. Each value has a plain get/set pair that converts to
 * Java types (long, Calendar, enum constants, float). It also has an x-prefixed pair that works on
 * the schema-typed XmlObject wrappers, so callers can choose between convenient values and typed
 * nodes. The static type field ties the interface to its schema type, loaded through this
 * interface's class loader, with EventTypeClassLookup caching the Class. Instances can come from
 * the nested Factory or from the addNewEvt and insertNewEvt calls of EventTableType.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public abstract interface EventType
  extends XmlObject
{
  /**
   * Resolved when the interface initialises. The Class is loaded only if EventTypeClassLookup has
   * not cached it yet, and its loader supplies the type system from which the handle resolves this
   * SchemaType.
   */
  public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((EventTypeClassLookup.eventTypeClass == null ? (EventTypeClassLookup.eventTypeClass = EventTypeClassLookup.loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.EventType")) : EventTypeClassLookup.eventTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("eventtype53f1type");
  
  /**
   * The number is an xs:unsignedInt, whose range of 0 to 4294967295 does not fit in a Java int, so
   * it is read and written as a long.
   */
  public abstract long getNo();
  
  /**
   * Returns the XmlUnsignedInt wrapper instead of the converted long, so the value can be handled
   * as an XmlObject, for example for validation.
   */
  public abstract XmlUnsignedInt xgetNo();
  
  /**
   * setNo and xsetNo write the same stored value; one takes a Java long, the other an
   * XmlUnsignedInt.
   */
  public abstract void setNo(long no);
  
  public abstract void xsetNo(XmlUnsignedInt no);
  
  /**
   * The start is an xs:dateTime exposed as a Calendar; xgetStart keeps the XmlDateTime form.
   */
  public abstract Calendar getStart();
  
  public abstract XmlDateTime xgetStart();
  
  public abstract void setStart(Calendar start);
  
  public abstract void xsetStart(XmlDateTime start);
  
  /**
   * The type code comes back as one of the EventTypeType.Enum constants I, L or H. Because those
   * instances are shared, it can be compared with == or switched on through intValue() against the
   * INT_ codes.
   */
  public abstract EventTypeType.Enum getTyp();
  
  public abstract EventTypeType xgetTyp();
  
  public abstract void setTyp(EventTypeType.Enum typ);
  
  public abstract void xsetTyp(EventTypeType typ);
  
  /**
   * The line is exposed as a LineType enumeration constant, and xgetLine returns the LineType
   * wrapper.
   */
  public abstract LineType.Enum getLine();
  
  public abstract LineType xgetLine();
  
  public abstract void setLine(LineType.Enum line);
  
  public abstract void xsetLine(LineType line);
  
  /**
   * Val is an xs:float and so carries single precision; 0.1f, for example, is stored as the
   * nearest float, not exactly one tenth.
   */
  public abstract float getVal();
  
  public abstract XmlFloat xgetVal();
  
  public abstract void setVal(float val);
  
  public abstract void xsetVal(XmlFloat val);
  
  /**
   * The duration is read and written as a float, while xgetDur returns it as its own schema type,
   * EventDuration, rather than as a bare XmlFloat.
   */
  public abstract float getDur();
  
  public abstract EventDuration xgetDur();
  
  public abstract void setDur(float dur);
  
  public abstract void xsetDur(EventDuration dur);
  
  /**
   * Holds the static entry points for obtaining instances. Each method forwards to
   * XmlBeans.getContextTypeLoader() with EventType.type, and passes null options where none are
   * given so that defaults apply.
   */
  public static final class Factory
  {
    public static EventType newInstance()
    {
      return (EventType)XmlBeans.getContextTypeLoader().newInstance(EventType.type, null);
    }
    
    public static EventType newInstance(XmlOptions options)
    {
      return (EventType)XmlBeans.getContextTypeLoader().newInstance(EventType.type, options);
    }
    
    /**
     * Parses XML text as an event; malformed input raises XmlException.
     */
    public static EventType parse(String xmlText)
      throws XmlException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(xmlText, EventType.type, null);
    }
    
    public static EventType parse(String xmlText, XmlOptions options)
      throws XmlException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(xmlText, EventType.type, options);
    }
    
    /**
     * The File, URL, InputStream and Reader overloads also declare IOException for failures while
     * reading the source.
     */
    public static EventType parse(File file)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(file, EventType.type, null);
    }
    
    public static EventType parse(File file, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(file, EventType.type, options);
    }
    
    public static EventType parse(URL url)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(url, EventType.type, null);
    }
    
    public static EventType parse(URL url, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(url, EventType.type, options);
    }
    
    public static EventType parse(InputStream inputStream)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(inputStream, EventType.type, null);
    }
    
    public static EventType parse(InputStream inputStream, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(inputStream, EventType.type, options);
    }
    
    public static EventType parse(Reader reader)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(reader, EventType.type, null);
    }
    
    public static EventType parse(Reader reader, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(reader, EventType.type, options);
    }
    
    public static EventType parse(XMLStreamReader streamReader)
      throws XmlException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(streamReader, EventType.type, null);
    }
    
    public static EventType parse(XMLStreamReader streamReader, XmlOptions options)
      throws XmlException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(streamReader, EventType.type, options);
    }
    
    public static EventType parse(Node node)
      throws XmlException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(node, EventType.type, null);
    }
    
    public static EventType parse(Node node, XmlOptions options)
      throws XmlException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(node, EventType.type, options);
    }
    
    /**
     * The XMLInputStream overloads can also throw XMLStreamException from the stream itself.
     */
    public static EventType parse(XMLInputStream xmlInputStream)
      throws XmlException, XMLStreamException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, EventType.type, null);
    }
    
    public static EventType parse(XMLInputStream xmlInputStream, XmlOptions options)
      throws XmlException, XMLStreamException
    {
      return (EventType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, EventType.type, options);
    }
    
    /**
     * Returns a wrapper whose events are validated against EventType.type as they are read,
     * instead of building an object.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream)
      throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, EventType.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options)
      throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, EventType.type, options);
    }
    
    /**
     * Private, so the static holder cannot be instantiated.
     */
    private Factory() {}
  }
}
