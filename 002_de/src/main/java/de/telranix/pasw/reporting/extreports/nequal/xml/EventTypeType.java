/*
 * Models a string-valued schema type whose enumeration table lists three codes, "i", "l" and "h",
 * paired with the int codes 1, 2 and 3. The nested Enum keeps one shared instance per code in a
 * table, and the interface constants I, L and H are looked up from that table, so every reference
 * to a code is the same object. A value of this type stores one of those codes, and enumValue and
 * set move between the stored string and an Enum instance. The static type field binds the
 * interface to its schema type through EventTypeTypeClassLookup and this interface's class loader,
 * and the Factory creates or parses values.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public abstract interface EventTypeType
  extends XmlString
{
  /**
   * Resolved when the interface initialises; the Class is loaded only if EventTypeTypeClassLookup
   * has not cached it yet, and its loader supplies the type system whose handle yields this
   * SchemaType.
   */
  public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((EventTypeTypeClassLookup.eventTypeTypeClass == null ? (EventTypeTypeClassLookup.eventTypeTypeClass = EventTypeTypeClassLookup.loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.EventTypeType")) : EventTypeTypeClassLookup.eventTypeTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("eventtypetype80d7type");
  public static final Enum I = Enum.forString("i");
  public static final Enum L = Enum.forString("l");
  public static final Enum H = Enum.forString("h");
  /**
   * Int codes for switch statements over intValue(). They must match the numbers given to the Enum
   * constructor in the table: INT_L is 2 because "l" is built with 2.
   */
  public static final int INT_I = 1;
  public static final int INT_L = 2;
  public static final int INT_H = 3;
  
  /**
   * Returns the stored code as its table instance; callers cast it to EventTypeType.Enum to
   * compare it with I, L or H.
   */
  public abstract StringEnumAbstractBase enumValue();
  
  /**
   * Stores the code of the given enum instance as this value.
   */
  public abstract void set(StringEnumAbstractBase value);
  
  public static final class Factory
  {
    /**
     * Builds a value of this type from a plain Java object, such as the String "h", using the
     * schema type's own conversion rather than the context type loader.
     */
    public static EventTypeType newValue(Object value)
    {
      return (EventTypeType)EventTypeType.type.newValue(value);
    }
    
    /**
     * Creates an empty value through the context type loader; null options mean defaults.
     */
    public static EventTypeType newInstance()
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().newInstance(EventTypeType.type, null);
    }
    
    public static EventTypeType newInstance(XmlOptions options)
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().newInstance(EventTypeType.type, options);
    }
    
    /**
     * Parses XML text as this type; malformed input raises XmlException.
     */
    public static EventTypeType parse(String xmlText)
      throws XmlException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(xmlText, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(String xmlText, XmlOptions options)
      throws XmlException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(xmlText, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(File file)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(file, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(File file, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(file, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(URL url)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(url, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(URL url, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(url, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(InputStream inputStream)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(inputStream, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(InputStream inputStream, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(inputStream, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(Reader reader)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(reader, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(Reader reader, XmlOptions options)
      throws XmlException, IOException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(reader, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(XMLStreamReader streamReader)
      throws XmlException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(streamReader, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(XMLStreamReader streamReader, XmlOptions options)
      throws XmlException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(streamReader, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(Node node)
      throws XmlException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(node, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(Node node, XmlOptions options)
      throws XmlException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(node, EventTypeType.type, options);
    }
    
    public static EventTypeType parse(XMLInputStream xmlInputStream)
      throws XmlException, XMLStreamException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, EventTypeType.type, null);
    }
    
    public static EventTypeType parse(XMLInputStream xmlInputStream, XmlOptions options)
      throws XmlException, XMLStreamException
    {
      return (EventTypeType)XmlBeans.getContextTypeLoader().parse(xmlInputStream, EventTypeType.type, options);
    }
    
    /**
     * Wraps a stream so that its events are validated against this type while they are read.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream)
      throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, EventTypeType.type, null);
    }
    
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options)
      throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, EventTypeType.type, options);
    }
    
    /**
     * Private, so the static holder cannot be instantiated.
     */
    private Factory() {}
  }
  
  /**
   * Forms a closed set of instances. The private constructor means that only the three in the
   * table exist, except for deserialised objects, which readResolve swaps for table entries.
   */
  public static final class Enum
    extends StringEnumAbstractBase
  {
    /**
     * Package-visible copies of the interface's int codes; they must stay equal to INT_I, INT_L
     * and INT_H there.
     */
    static final int INT_I = 1;
    static final int INT_L = 2;
    static final int INT_H = 3;
    /**
     * The single table that indexes the three instances by name and by int code; forString and
     * forInt both read from it.
     */
    public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[] { new Enum("i", 1), new Enum("l", 2), new Enum("h", 3) });
    private static final long serialVersionUID = 1L;
    
    /**
     * Maps a code string to its shared instance; forString("l"), for example, returns the instance
     * whose intValue() is 2.
     */
    public static Enum forString(String name)
    {
      return (Enum)table.forString(name);
    }
    
    /**
     * Reverse lookup by int code: forInt(3) gives the "h" instance.
     */
    public static Enum forInt(int value)
    {
      return (Enum)table.forInt(value);
    }
    
    /**
     * Private, so no codes beyond those in the table can be created.
     */
    private Enum(String name, int value)
    {
      super(name, value);
    }
    
    /**
     * Java serialization calls this after reading an instance. Returning the table entry with the
     * same int code makes a deserialised value identical to I, L or H, so == comparisons keep
     * working.
     */
    private Object readResolve()
    {
      return forInt(intValue());
    }
  }
}
