/*
 * Declares the XmlBeans binding for a standard value: a schema type extending ValueType that adds
 * accessors for a unit and a mode, with no frequency accessor unlike SpectralValueType. A Factory
 * creates, parses and validates instances. The type constant is resolved once, during interface
 * initialization, from this interface's class loader and a fixed type-system name and handle. The
 * Class object is cached in StandardValueTypeClassHelper. Every Factory method hands that type to
 * the XmlBeans context type loader and casts the result to StandardValueType, so it depends on
 * type having resolved.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * The type constant below is implicitly public static final. Its initializer uses
 * StandardValueTypeClassHelper.standardValueTypeClass when set and otherwise calls loadClass and
 * stores the result, so Class.forName runs only while the cache is empty. A class that cannot be
 * found aborts initialization with NoClassDefFoundError. The type-system name and handle must
 * match the compiled schema visible to that class loader.
 */
public interface StandardValueType extends de.telranix.pasw.reporting.extreports.nequal.xml.ValueType
{
    /**
     * SchemaType type information
     * 
     */
    final SchemaType   type     =   (SchemaType)
                                    XmlBeans.typeSystemForClassLoader(  (StandardValueTypeClassHelper.standardValueTypeClass == null ?
                                                                            (StandardValueTypeClassHelper.standardValueTypeClass = StandardValueTypeClassHelper.loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType") )
                                                                            : StandardValueTypeClassHelper.standardValueTypeClass
                                                                        ).getClassLoader(),
                                                                            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B"
                                                                        ).resolveHandle("standardvaluetypee497type");


    /**
     * Returns the unit as a plain Java string; xgetUnit gives the schema-typed form.
     */
    java.lang.String       getUnit ( );
    
    /**
     * Returns the unit as a PhyUnitType XmlBeans object, keeping the schema type that the string
     * from getUnit does not carry.
     */
    PhyUnitType            xgetUnit ( );
    
    /**
     * Sets the unit from a plain string, so no PhyUnitType object is needed.
     */
    void                   setUnit ( java.lang.String unit );
    
    /**
     * Sets the unit from a PhyUnitType object, for example one read with xgetUnit from another
     * value.
     */
    void                   xsetUnit ( PhyUnitType unit );
    
    /**
     * Returns the mode as a ValueModeType.Enum constant, so callers compare it against that
     * enumeration rather than against strings.
     */
    ValueModeType.Enum     getMode ( );
    
    /**
     * Returns the mode as its ValueModeType XmlBeans object instead of the enumeration constant.
     */
    ValueModeType          xgetMode ( );
    
    /**
     * Takes an enumeration constant, so the mode comes from ValueModeType.Enum rather than free
     * text.
     */
    void                   setMode ( ValueModeType.Enum mode );
    
    /**
     * Sets the mode from a ValueModeType object, the typed counterpart of setMode.
     */
    void                   xsetMode ( ValueModeType mode );

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates a new instance of the resolved type through XmlBeans.getContextTypeLoader, which
         * is tied to the calling thread's context class loader; null options mean the loader's
         * defaults.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         newInstance ( )
        {
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null );
        }
        
        /**
         * Same as newInstance(), with the caller's options passed through unchanged.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         newInstance ( org.apache.xmlbeans.XmlOptions options )
        {
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.lang.String xmlAsString )
                throws org.apache.xmlbeans.XmlException
        {
            // Parses the string as XML text and asks the loader to type the result as
            // StandardValueType; any XmlException from the loader propagates to the caller.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType        parse ( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException
        {
            // String parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   xmlAsString,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type,
                                                         options
                                                     );
        }
        
        /** @param file contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.io.File file )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reads and parses the file through the loader; I/O problems surface as IOException
            // and unparsable content as XmlException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   file, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param file contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.io.File file, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // File parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   file, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, options
                                                     );
        }
        
        /** @param u contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.net.URL u )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Opens and parses the content at the URL, so errors while connecting or reading
            // surface as IOException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   u, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param u contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // URL parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   u, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, options
                                                     );
        }
        
        /** @param is contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.io.InputStream is )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Parses raw bytes, so the XML parser, not this method, determines the character
            // encoding.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   is, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param is contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType        parse ( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Byte-stream parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   is, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, options
                                                     );
        }
        
        /** @param r contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.io.Reader r )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Parses characters the reader has already decoded; IOException covers read errors.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   r, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param r contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reader parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   r, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, options
                                                     );
        }
        
        /** @param sr contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( javax.xml.stream.XMLStreamReader sr )
                throws org.apache.xmlbeans.XmlException
        {
            // Parses from a StAX XMLStreamReader supplied by the caller; no IOException is
            // declared for this form.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   sr, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param sr contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException
        {
            // StAX parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   sr,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type,
                                                         options
                                                     );
        }
        
        /** @param node contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( org.w3c.dom.Node node )
                throws org.apache.xmlbeans.XmlException
        {
            // Builds the typed object from an existing DOM node instead of reading text.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   node, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param node contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException
        {
            // DOM parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   node,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type,
                                                         options
                                                     );
        }
        
        /** @param xis contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Parses from the XmlBeans XMLInputStream API, whose read errors surface as its
            // XMLStreamException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   xis, de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type, null
                                                     );
        }
        
        /** @param xis contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType         parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                        org.apache.xmlbeans.XmlOptions options
                                                                                                      ) throws org.apache.xmlbeans.XmlException,
                                                                                                               org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // XMLInputStream parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType)
                XmlBeans.getContextTypeLoader().parse(   xis,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type,
                                                         options
                                                     );
        }
        
        /**
         * Returns a wrapper around the given stream whose events are checked against type as they
         * are read; no StandardValueType object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream ( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Passes null options, so validation runs with the loader's defaults.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(   xis,
                                                                                 de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type,
                                                                                 null
                                                                              );
        }
        
        /**
         * Same validating wrapper, but validation uses the caller's options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream ( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                  org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(   xis,
                                                                                 de.telranix.pasw.reporting.extreports.nequal.xml.StandardValueType.type,
                                                                                 options
                                                                              );
        }
        
        /**
         * Together with the final class modifier, the private constructor leaves Factory usable
         * only through its static methods.
         */
        private Factory ( )
        {
        } // No instance of this class allowed
    }
}
