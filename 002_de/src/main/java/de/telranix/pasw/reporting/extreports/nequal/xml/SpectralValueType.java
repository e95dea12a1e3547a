/*
 * Declares the XmlBeans binding for a spectral value: a schema type extending ValueType that adds
 * accessors for a unit, a mode and an unsigned frequency. It also provides a Factory for creating,
 * parsing and validating instances. The type constant is resolved once when the interface is
 * initialized, using this interface's class loader, whose Class object is cached in
 * SpectralValueTypeClassHelper, together with a fixed type-system name and handle. Every Factory
 * method hands that single type object to the XmlBeans context type loader and casts the result
 * back. Each property comes as a get/set pair for the plain Java value and an xget/xset pair for
 * the schema-typed XmlBeans object.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlUnsignedInt;

/**
 * The type constant below is implicitly public static final. Its initializer reads
 * SpectralValueTypeClassHelper.spectralValueTypeClass and calls loadClass only while that field is
 * null, storing the result so later lookups reuse it. If the class cannot be loaded,
 * initialization fails with NoClassDefFoundError. The type-system name and the handle string must
 * both match the compiled schema reachable through that class loader.
 */
public interface SpectralValueType extends de.telranix.pasw.reporting.extreports.nequal.xml.ValueType
{
    /**
     * get type information
     * 
     */
    final SchemaType   type     =   (SchemaType)
                                    XmlBeans.typeSystemForClassLoader(   (SpectralValueTypeClassHelper.spectralValueTypeClass == null ?
                                                                            (SpectralValueTypeClassHelper.spectralValueTypeClass = SpectralValueTypeClassHelper.loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType") )
                                                                            : SpectralValueTypeClassHelper.spectralValueTypeClass
                                                                        ).getClassLoader(),
                                                                         "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B"
                                                                        ).resolveHandle("spectralvaluetype233etype");


    /**
     * Returns the unit as a plain string; use xgetUnit when the schema-typed PhyUnitType object is
     * needed.
     */
    java.lang.String       getUnit ( );
    
    /**
     * Returns the unit as its PhyUnitType XmlBeans object, which keeps the schema type that the
     * plain string from getUnit does not carry.
     */
    PhyUnitType            xgetUnit ( );
    
    /**
     * Sets the unit from a plain string, so the caller needs no PhyUnitType object.
     */
    void                   setUnit ( java.lang.String unit );
    
    /**
     * Sets the unit from a PhyUnitType object, for example one taken from xgetUnit of another
     * value.
     */
    void                   xsetUnit ( PhyUnitType unit );
    
    /**
     * Returns the mode as a ValueModeType.Enum constant rather than a string, so callers compare
     * against that enumeration's constants.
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
     * Returns a long because xs:unsignedInt ranges from 0 to 4294967295, past the Java int maximum
     * of 2147483647. For example, a frequency of 3000000000 is valid here and only a long can hold
     * it.
     */
    long                   getFreq ( );
    
    /**
     * Returns the frequency as an XmlUnsignedInt object instead of the widened long from getFreq.
     */
    XmlUnsignedInt         xgetFreq ( );
    
    /**
     * Takes a long so the full unsigned range can be passed; values should stay within 0 to
     * 4294967295, the range of the unsigned 32-bit schema type.
     */
    void                   setFreq ( long freq );
    
    /**
     * Sets the frequency from an XmlUnsignedInt object, the typed counterpart of setFreq.
     */
    void                   xsetFreq ( XmlUnsignedInt freq );

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates a new instance of the resolved type through the context type loader, which is
         * tied to the calling thread's context class loader; null options select the loader's
         * defaults.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         newInstance ( )
        {
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null );
        }
        
        /**
         * Same as newInstance(), with the given options passed to the loader as they are.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         newInstance ( org.apache.xmlbeans.XmlOptions options )
        {
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.lang.String xmlAsString )
                throws org.apache.xmlbeans.XmlException
        {
            // Treats the string as XML text to parse, not as a value, and asks the loader to type
            // the result as SpectralValueType; parse failures reach the caller as XmlException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType        parse ( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException
        {
            // Same string parse, but the caller's options control how the loader parses.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   xmlAsString,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type,
                                                         options
                                                     );
        }
        
        /** @param file contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.io.File file )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reads the file through the loader; a read failure is an IOException, and unparsable
            // content is an XmlException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   file, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param file contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.io.File file, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // File parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   file, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, options
                                                     );
        }
        
        /** @param u contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.net.URL u )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Opens and parses the content the URL points to, so errors while opening or reading
            // it arrive as IOException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   u, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param u contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.net.URL u, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // URL parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   u, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, options
                                                     );
        }
        
        /** @param is contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.io.InputStream is )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Parses raw bytes, so the XML parser, not this method, works out the character
            // encoding.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   is, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param is contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType        parse ( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Byte-stream parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   is, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, options
                                                     );
        }
        
        /** @param r contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.io.Reader r )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Parses characters the reader has already decoded; IOException covers read errors.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   r, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param r contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( java.io.Reader r, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            // Reader parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   r, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, options
                                                     );
        }
        
        /** @param sr contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( javax.xml.stream.XMLStreamReader sr )
                throws org.apache.xmlbeans.XmlException
        {
            // Parses from a StAX XMLStreamReader supplied by the caller; unlike the file and
            // stream forms, no IOException is declared.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   sr, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param sr contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException
        {
            // StAX parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   sr,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type,
                                                         options
                                                     );
        }
        
        /** @param node contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( org.w3c.dom.Node node )
                throws org.apache.xmlbeans.XmlException
        {
            // Builds the typed object from an existing DOM node instead of reading text.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   node, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param node contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException
        {
            // DOM parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   node,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type,
                                                         options
                                                     );
        }
        
        /** @param xis contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Parses from the XmlBeans XMLInputStream API, whose read errors surface as its
            // XMLStreamException.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   xis, de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type, null
                                                     );
        }
        
        /** @param xis contents to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType         parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                        org.apache.xmlbeans.XmlOptions options
                                                                                                      ) throws org.apache.xmlbeans.XmlException,
                                                                                                               org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // XMLInputStream parse with caller-supplied options.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType)
                XmlBeans.getContextTypeLoader().parse(   xis,
                                                         de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type,
                                                         options
                                                     );
        }
        
        /**
         * Returns a wrapper around the given stream whose events are checked against type as they
         * are read; no SpectralValueType object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream ( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Options are null here, so the loader's defaults govern validation.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(   xis,
                                                                                 de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type,
                                                                                 null
                                                                              );
        }
        
        /**
         * Same validating wrapper, but the caller's options are used during validation.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream ( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                  org.apache.xmlbeans.XmlOptions options )
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(   xis,
                                                                                 de.telranix.pasw.reporting.extreports.nequal.xml.SpectralValueType.type,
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
