/*
 * Describes a complex XML element whose content is an ordered, repeatable list of "messintervall"
 * children typed as DataIntervallType, and supplies ways to create or parse such an element. The
 * accessors work on positions in that list: reading by index, replacing the whole array, inserting
 * at an index, appending and removing. The type handle is resolved once and feeds every Factory
 * method, so parsed or new objects come back typed as MeasDataType. It uses the same type-system
 * name as the neighbouring LineType and MessperiodeType.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A complex XML type holding a sequence of "messintervall" elements.
 */
public interface MeasDataType extends XmlObject
{
	/**
	 * Looked up under the same type-system name as LineType and MessperiodeType, so all three
	 * types are resolved from one schema type system through this interface's class loader.
	 */
	SchemaType type = ( SchemaType ) XmlBeans.typeSystemForClassLoader ( MeasDataType.class.getClassLoader (), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B" ).resolveHandle ( "measdatatype7a05type" );
	
	/**
	 * Gets array of all "messintervall" elements
	 */
	DataIntervallType[] getMessintervallArray ();
	
	/**
	 * Gets ith "messintervall" element
	 */
	DataIntervallType getMessintervallArray ( int i );
	
	/**
	 * Returns number of "messintervall" element
	 */
	int sizeOfMessintervallArray ();
	
	/**
	 * Sets array of all "messintervall" element
	 */
	void setMessintervallArray ( DataIntervallType[] array );
	
	/**
	 * Sets ith "messintervall" element
	 */
	void setMessintervallArray ( int i, DataIntervallType messintervall );
	
	/**
	 * Inserts and returns a new empty value (as xml) as the i'th "messintervall" element
	 */
	DataIntervallType insertNewMessintervall ( int i );
	
	/**
	 * Appends and returns a new empty value (as xml) as the last "messintervall" element
	 */
	DataIntervallType addNewMessintervall ();
	
	/**
	 * Removes the ith "messintervall" element
	 */
	void removeMessintervall ( int i );
	
	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */
	final class Factory
	{
		/**
		 * Creates an element with no messintervall children; callers then fill it through
		 * addNewMessintervall or insertNewMessintervall, which return the new child for further
		 * editing.
		 */
		public static MeasDataType newInstance ()
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().newInstance ( type, null );
		}
		
		/**
		 * The options go to the loader unchanged; the form without arguments is the same call with
		 * null options.
		 */
		public static MeasDataType newInstance ( XmlOptions options )
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().newInstance ( type, options );
		}
		
		/**
		 * Reads the whole string as XML and returns its content typed as MeasDataType; malformed
		 * XML is reported as XmlException rather than returned as an empty object.
		 */
		public static MeasDataType parse ( java.lang.String s ) throws XmlException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( s, type, null );
		}
		
		public static MeasDataType parse ( java.lang.String s, XmlOptions options ) throws XmlException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( s, type, options );
		}
		
		/**
		 * The file, URL, stream and reader forms all add IOException because reading the source
		 * itself can fail before any XML is seen.
		 */
		public static MeasDataType parse ( java.io.File f ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( f, type, null );
		}
		
		public static MeasDataType parse ( java.io.File f, XmlOptions options ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( f, type, options );
		}
		
		/**
		 * Fetches the content at the URL through the loader, then parses it the same way as the
		 * string form.
		 */
		public static MeasDataType parse ( java.net.URL u ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( u, type, null );
		}
		
		public static MeasDataType parse ( java.net.URL u, XmlOptions options ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( u, type, options );
		}
		
		/**
		 * Reads the stream through the loader; the stream is passed on as given and this method
		 * does not close it.
		 */
		public static MeasDataType parse ( java.io.InputStream is ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( is, type, null );
		}
		
		public static MeasDataType parse ( java.io.InputStream is, XmlOptions options ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( is, type, options );
		}
		
		public static MeasDataType parse ( java.io.Reader r ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( r, type, null );
		}
		
		public static MeasDataType parse ( java.io.Reader r, XmlOptions options ) throws XmlException, IOException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( r, type, options );
		}
		
		/**
		 * Parses from the current position of a StAX reader, using the same type handle as every
		 * other overload.
		 */
		public static MeasDataType parse ( javax.xml.stream.XMLStreamReader sr ) throws XmlException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( sr, type, null );
		}
		
		public static MeasDataType parse ( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( sr, type, options );
		}
		
		/**
		 * Builds the object from an existing DOM node instead of reading text, which avoids
		 * serialising the node first.
		 */
		public static MeasDataType parse ( org.w3c.dom.Node node ) throws XmlException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( node, type, null );
		}
		
		public static MeasDataType parse ( org.w3c.dom.Node node, XmlOptions options ) throws XmlException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( node, type, options );
		}
		
		/**
		 * Uses the XmlBeans stream interface, whose own read errors surface as XMLStreamException
		 * alongside XmlException.
		 */
		public static MeasDataType parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( xis, type, null );
		}
		
		public static MeasDataType parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return ( MeasDataType ) XmlBeans.getContextTypeLoader ().parse ( xis, type, options );
		}
		
		/**
		 * Returns a wrapped stream that checks the messintervall content against this type while
		 * it is read, instead of building a MeasDataType.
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
