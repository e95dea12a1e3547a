/*
 * Represents a restriction of xs:unsignedInt and supplies ways to create, convert or parse such a
 * value. Its type handle comes from the same type system as LineType and MeasDataType. Every
 * Factory method routes through that handle, so results are typed as MessperiodeType rather than
 * as a plain unsigned int.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML type for the measurement period.
 * <p>
 * This is an atomic type that is a restriction of xs:unsignedInt.
 */
public interface MessperiodeType extends org.apache.xmlbeans.XmlUnsignedInt
{
	/**
	 * Resolved once when the interface initialises; xs:unsignedInt reaches 4294967295, above the
	 * largest Java int, which is why XmlUnsignedInt reads and writes the value as a long.
	 */
	SchemaType type = ( SchemaType ) XmlBeans.typeSystemForClassLoader ( MessperiodeType.class.getClassLoader (), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B" ).resolveHandle ( "messperiodetypecebftype" );
	
	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */
	final class Factory
	{
		/**
		 * Converts o through the schema type itself rather than the context loader, the only
		 * creation path here that does not read XML.
		 */
		public static MessperiodeType newValue ( Object o )
		{
			return ( MessperiodeType ) type.newValue ( o );
		}
		
		/**
		 * Creates an empty value through the thread's context type loader, which every parse
		 * overload below also uses.
		 */
		public static MessperiodeType newInstance ()
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().newInstance ( type, null );
		}
		
		public static MessperiodeType newInstance ( XmlOptions options )
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().newInstance ( type, options );
		}
		
		/**
		 * Parses the string as XML content of this type; the forms without options pass null so
		 * loader defaults apply, and malformed input is reported as XmlException.
		 */
		public static MessperiodeType parse ( java.lang.String s ) throws XmlException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( s, type, null );
		}
		
		public static MessperiodeType parse ( java.lang.String s, XmlOptions options ) throws XmlException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( s, type, options );
		}
		
		/**
		 * File, URL, stream and reader sources add IOException because reading the source can fail
		 * before parsing starts.
		 */
		public static MessperiodeType parse ( java.io.File f ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( f, type, null );
		}
		
		public static MessperiodeType parse ( java.io.File f, XmlOptions options ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( f, type, options );
		}
		
		public static MessperiodeType parse ( java.net.URL u ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( u, type, null );
		}
		
		public static MessperiodeType parse ( java.net.URL u, XmlOptions options ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( u, type, options );
		}
		
		public static MessperiodeType parse ( java.io.InputStream is ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( is, type, null );
		}
		
		public static MessperiodeType parse ( java.io.InputStream is, XmlOptions options ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( is, type, options );
		}
		
		public static MessperiodeType parse ( java.io.Reader r ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( r, type, null );
		}
		
		public static MessperiodeType parse ( java.io.Reader r, XmlOptions options ) throws XmlException, IOException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( r, type, options );
		}
		
		/**
		 * Parses from the current position of a StAX reader with the same type handle as the other
		 * overloads.
		 */
		public static MessperiodeType parse ( javax.xml.stream.XMLStreamReader sr ) throws XmlException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( sr, type, null );
		}
		
		public static MessperiodeType parse ( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( sr, type, options );
		}
		
		/**
		 * Builds the value from an existing DOM node instead of reading text.
		 */
		public static MessperiodeType parse ( org.w3c.dom.Node node ) throws XmlException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( node, type, null );
		}
		
		public static MessperiodeType parse ( org.w3c.dom.Node node, XmlOptions options ) throws XmlException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( node, type, options );
		}
		
		/**
		 * Uses the XmlBeans stream interface, whose read errors surface as XMLStreamException
		 * alongside XmlException.
		 */
		public static MessperiodeType parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( xis, type, null );
		}
		
		public static MessperiodeType parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return ( MessperiodeType ) XmlBeans.getContextTypeLoader ().parse ( xis, type, options );
		}
		
		/**
		 * Returns a wrapped stream that checks content against this type while it is read, rather
		 * than producing a MessperiodeType.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream ( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream ( xis, type, null );
		}
		
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream ( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream ( xis, type, options );
		}
		
		private Factory () { } // No instance of this class allowed
	}
}
