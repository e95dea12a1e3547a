/*
 * Defines the XMLBeans view of a table element that holds a repeated sequence of evt children,
 * each an EventType. The static type field binds the interface to its schema type, looked up
 * through the class loader that loaded this interface, and EventTableTypeClassLookup caches that
 * Class object. The nested Factory creates empty instances or parses XML from several kinds of
 * source, passing the same type to the context type loader each time so the result can be cast
 * back to this interface. Callers then read and edit the event list by index through the array
 * accessors.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public abstract interface EventTableType
  extends XmlObject
{
  /**
   * Resolved once, when the interface initialises. The ternary loads this interface's Class only
   * if EventTableTypeClassLookup has not cached it yet. That Class's loader supplies the named
   * type system, and its handle yields the SchemaType. A ClassNotFoundException surfaces as
   * NoClassDefFoundError and aborts initialisation of the interface.
   */
  public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((EventTableTypeClassLookup.eventTableTypeClass == null ? (EventTableTypeClassLookup.eventTableTypeClass = EventTableTypeClassLookup.loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.EventTableType")) : EventTableTypeClassLookup.eventTableTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("eventtabletype8185type");
  
  /**
   * Returns the evt children as an array in document order.
   */
  public abstract EventType[] getEvtArray();
  
  public abstract EventType getEvtArray(int index);
  
  /**
   * Number of evt children; the indexed methods take indexes from 0 up to this value minus one.
   */
  public abstract int sizeOfEvtArray();
  
  /**
   * Replaces the whole list of evt children with the array's contents, in array order.
   */
  public abstract void setEvtArray(EventType[] events);
  
  public abstract void setEvtArray(int index, EventType event);
  
  /**
   * Creates an empty event at the given position and pushes the existing event there, and every
   * later one, back one place; with two events, insertNewEvt(0) puts the new one at index 0 and
   * the old ones at 1 and 2.
   */
  public abstract EventType insertNewEvt(int index);
  
  /**
   * Appends an empty event after the last one and returns it for the caller to fill in.
   */
  public abstract EventType addNewEvt();
  
  /**
   * Deletes the event at the index, and later events move forward: on three events, removeEvt(1)
   * leaves two, with the former index 2 now at 1.
   */
  public abstract void removeEvt(int index);
  
  /**
   * Holds the static entry points for obtaining instances. Each method forwards to
   * XmlBeans.getContextTypeLoader() with this interface's type, and passes null where no
   * XmlOptions are given so that library defaults apply.
   */
  public static final class Factory
  {
    public static EventTableType newInstance()
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().newInstance(EventTableType.type, null);
    }
    
    public static EventTableType newInstance(XmlOptions options)
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().newInstance(EventTableType.type, options);
    }
    
    /**
     * Parses XML text as this type; malformed input raises XmlException.
     */
    public static EventTableType parse(String xmlText)
      throws XmlException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(xmlText, EventTableType.type, null);
    }
    
    public static EventTableType parse(String xmlText, XmlOptions options)
      throws XmlException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(xmlText, EventTableType.type, options);
    }
    
    /**
     * The File, URL, InputStream and Reader overloads also declare IOException for failures while
     * reading the source.
     */
    public static EventTableType parse(File file)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(file, EventTableType.type, null);
    }
    
    public static EventTableType parse(File file, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(file, EventTableType.type, options);
    }
    
    public static EventTableType parse(URL url)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(url, EventTableType.type, null);
    }
    
    public static EventTableType parse(URL url, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(url, EventTableType.type, options);
    }
    
    public static EventTableType parse(InputStream inputStream)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(inputStream, EventTableType.type, null);
    }
    
    public static EventTableType parse(InputStream inputStream, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(inputStream, EventTableType.type, options);
    }
    
    public static EventTableType parse(Reader reader)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(reader, EventTableType.type, null);
    }
    
    public static EventTableType parse(Reader reader, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(reader, EventTableType.type, options);
    }
    
    /**
     * The XMLStreamReader and Node overloads read from an already open StAX reader or an existing
     * DOM tree rather than from raw characters.
     */
    public static EventTableType parse(XMLStreamReader streamReader)
      throws XmlException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(streamReader, EventTableType.type, null);
    }
    
    public static EventTableType parse(XMLStreamReader streamReader, XmlOptions options)
      throws XmlException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(streamReader, EventTableType.type, options);
    }
    
    public static EventTableType parse(Node node)
      throws XmlException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(node, EventTableType.type, null);
    }
    
    public static EventTableType parse(Node node, XmlOptions options)
      throws XmlException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(node, EventTableType.type, options);
    }
    
    /**
     * The XMLInputStream overloads can also throw XMLStreamException raised by the stream itself.
     */
    public static EventTableType parse(XMLInputStream xmlInputStream)
      throws XmlException, XMLStreamException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, EventTableType.type, null);
    }
    
    public static EventTableType parse(XMLInputStream xmlInputStream, XmlOptions options)
      throws XmlException, XMLStreamException
    {
      return (EventTableType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, EventTableType.type, options);
    }
    
    /**
     * Wraps the given stream so that its events are checked against this type as they are read; no
     * object tree is built.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream)
      throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, EventTableType.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options)
      throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, EventTableType.type, options);
    }
    
    /**
     * Private, so this holder of static methods cannot be instantiated.
     */
    private Factory() {}
  }
}
