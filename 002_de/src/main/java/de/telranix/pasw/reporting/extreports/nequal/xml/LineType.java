/*
 * Models an XML string value limited to eight fixed tokens (l1, l2, l3, l12, l23, l31, l123, n),
 * and gives ways to build, convert or parse such values. The static type handle is resolved once
 * from a schema type system found through this interface's class loader. Every Factory method
 * passes that handle to XmlBeans, so results come back typed as LineType. The nested Enum keeps
 * one shared instance per token in a lookup table, so callers can either switch on the INT_
 * constants or compare instances by identity.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * An enumerated XML string type naming a line.
 * <p>
 * This is an atomic type that is a restriction of xs:string.
 */
public interface LineType extends org.apache.xmlbeans.XmlString
{
	/**
	 * Resolved once when the interface is initialised and then shared by every Factory method in
	 * this file, so all typed creation and parsing of LineType depends on this single lookup.
	 */
	SchemaType type = ( SchemaType ) XmlBeans.typeSystemForClassLoader ( LineType.class.getClassLoader (), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B" ).resolveHandle ( "linetype7425type" );
	
	/**
	 * Returns the shared Enum entry matching the current text, so the result can be compared with
	 * == against L_1 through N.
	 */
	org.apache.xmlbeans.StringEnumAbstractBase enumValue ();
	
	/**
	 * Stores the token of the given enum value; passing one of the constants below keeps the text
	 * within the eight allowed tokens.
	 */
	void set ( org.apache.xmlbeans.StringEnumAbstractBase e );
	
	/**
	 * Each constant is fetched from Enum.table by its token, so L_1 is the very object that a
	 * later forString("l1") or forInt(1) returns.
	 */
	Enum L_1     = Enum.forString ( "l1" );
	Enum L_2     = Enum.forString ( "l2" );
	Enum L_3     = Enum.forString ( "l3" );
	Enum L_12    = Enum.forString ( "l12" );
	Enum L_23    = Enum.forString ( "l23" );
	Enum L_31    = Enum.forString ( "l31" );
	Enum L_123   = Enum.forString ( "l123" );
	Enum N       = Enum.forString ( "n" );
	
	/**
	 * Public copies of Enum's package-private codes, so switch statements outside this package can
	 * use them; for example a value holding "l23" has intValue() 5 and matches case INT_L_23.
	 */
	int INT_L_1   = Enum.INT_L_1;
	int INT_L_2   = Enum.INT_L_2;
	int INT_L_3   = Enum.INT_L_3;
	int INT_L_12  = Enum.INT_L_12;
	int INT_L_23  = Enum.INT_L_23;
	int INT_L_31  = Enum.INT_L_31;
	int INT_L_123 = Enum.INT_L_123;
	int INT_N     = Enum.INT_N;
	
	/**
	 * Enumeration value class for de.telranix.pasw.reporting.extreports.nequal.xml.LineType.
	 * These enum values can be used as follows:
	 * <pre>
	 * enum.toString(); // returns the string value of the enum
	 * enum.intValue(); // returns an int value, useful for switches
	 * // e.g., case Enum.INT_L_1
	 * Enum.forString(s); // returns the enum value for a string
	 * Enum.forInt(i); // returns the enum value for an int
	 * </pre>
	 * Enum values are final, immutable, singletons that can be tested for equality by identity ( ==) as well as equals().
	 */
	final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Codes run from 1 to 8 in token order; each must stay unique and match the entry built
		 * for it in table, because forInt and readResolve find values by these numbers.
		 */
		static final int INT_L_1   = 1;
		static final int INT_L_2   = 2;
		static final int INT_L_3   = 3;
		static final int INT_L_12  = 4;
		static final int INT_L_23  = 5;
		static final int INT_L_31  = 6;
		static final int INT_L_123 = 7;
		static final int INT_N     = 8;
		
		/**
		 * Holds the only Enum instances: the constructor is private, so every value reachable
		 * through forString, forInt or the interface constants comes from this array.
		 */
		public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table ( new Enum[]{ new Enum ( "l1", INT_L_1 ), new Enum ( "l2", INT_L_2 ), new Enum ( "l3", INT_L_3 ), new Enum ( "l12", INT_L_12 ), new Enum ( "l23", INT_L_23 ), new Enum ( "l31", INT_L_31 ), new Enum ( "l123", INT_L_123 ), new Enum ( "n", INT_N ) } );
		
		/**
		 * Returns the table entry whose token equals s exactly; a string outside the eight tokens,
		 * such as "L1" with a capital letter, yields null instead of a constant.
		 */
		public static Enum forString ( String s )
		{
			return ( Enum ) table.forString ( s );
		}
		
		/**
		 * Looks the code up in the same table; for example forInt(7) gives L_123, while a code
		 * outside 1 to 8 finds no entry.
		 */
		public static Enum forInt ( int i )
		{
			return ( Enum ) table.forInt ( i );
		}
		
		/**
		 * Private so that new instances can only be made while building table, which keeps
		 * identity comparison valid.
		 */
		private Enum ( String s, int i )
		{
			super ( s, i );
		}
		
		/**
		 * Replaces a deserialized copy with the table entry of the same code, so there is still
		 * one instance per token and == comparisons hold after serialization.
		 */
		private Object readResolve ()
		{
			return forInt ( intValue () );
		}
	}
	
	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */
	final class Factory
	{
		/**
		 * Converts o through the schema type itself rather than the context loader; this is the
		 * one creation path here that does not read XML, and o should carry one of the eight
		 * tokens.
		 */
		public static LineType newValue ( Object o )
		{
			return ( LineType ) type.newValue ( o );
		}
		
		public static LineType newInstance ()
		{
			// Creates an empty value through the thread's context type loader, the same loader
			// that every parse overload below uses.
			return ( LineType ) XmlBeans.getContextTypeLoader ().newInstance ( type, null );
		}
		
		public static LineType newInstance ( XmlOptions options )
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().newInstance ( type, options );
		}
		
		/**
		 * Each parse overload hands its source and the type handle to the same loader and differs
		 * only in the kind of input; the forms without options pass null so defaults apply, and
		 * malformed input is reported as XmlException.
		 */
		public static LineType parse ( java.lang.String s ) throws XmlException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( s, type, null );
		}
		
		public static LineType parse ( java.lang.String s, XmlOptions options ) throws XmlException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( s, type, options );
		}
		
		/**
		 * File, URL, InputStream and Reader sources can also fail while reading, which is why
		 * these forms add IOException.
		 */
		public static LineType parse ( java.io.File f ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( f, type, null );
		}
		
		public static LineType parse ( java.io.File f, XmlOptions options ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( f, type, options );
		}
		
		public static LineType parse ( java.net.URL u ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( u, type, null );
		}
		
		public static LineType parse ( java.net.URL u, XmlOptions options ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( u, type, options );
		}
		
		public static LineType parse ( java.io.InputStream is ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( is, type, null );
		}
		
		public static LineType parse ( java.io.InputStream is, XmlOptions options ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( is, type, options );
		}
		
		public static LineType parse ( java.io.Reader r ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( r, type, null );
		}
		
		public static LineType parse ( java.io.Reader r, XmlOptions options ) throws XmlException, IOException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( r, type, options );
		}
		
		public static LineType parse ( javax.xml.stream.XMLStreamReader sr ) throws XmlException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( sr, type, null );
		}
		
		public static LineType parse ( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( sr, type, options );
		}
		
		public static LineType parse ( org.w3c.dom.Node node ) throws XmlException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( node, type, null );
		}
		
		public static LineType parse ( org.w3c.dom.Node node, XmlOptions options ) throws XmlException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( node, type, options );
		}
		
		public static LineType parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( xis, type, null );
		}
		
		public static LineType parse ( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
		{
			return ( LineType ) XmlBeans.getContextTypeLoader ().parse ( xis, type, options );
		}
		
		/**
		 * Wraps an XMLInputStream so its content is checked against this type while it is read,
		 * instead of building a LineType.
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
