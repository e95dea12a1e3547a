/*
 * Converts time-management objects to and from XML with JAXB. The constructor builds one
 * JAXBContext that always covers TimeInstantConfig and TimePeriodConfig, regardless of the type
 * passed in. Each call then creates its own Marshaller or Unmarshaller from that context. Reading
 * goes through a namespace-aware SAX parser with external entities and external DTD loading turned
 * off. JAXB, parser-setup and SAX errors become TimeManagementMappingException.
 */
package de.telranix.pasw.tm.impl.base.jaxb;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.TimeManagementMappingException;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimePeriodConfig;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Mapping of time management object types to JAXB XML, see
 * {@link JaxbMappingProvider}.
 */
public final class JaxbMappingXml<T> implements IJaxbMapping<T>
{

	private final JAXBContext m_JaxbContext;

	JaxbMappingXml( Class<T> type )
	{
		try
		{
			// If building the context fails, the error is logged and rethrown unchecked, so the
			// provider's computeIfAbsent passes the exception on and caches nothing for that
			// class.
			m_JaxbContext = JAXBContext.newInstance( TimeInstantConfig.class, TimePeriodConfig.class );
		}
		catch( JAXBException ex )
		{
			Logger.getLogger( JaxbMappingXml.class.getName() ).log( Level.SEVERE, ">>> ", ex );
			throw new IllegalStateException( "Error in JAXB time management mapping", ex );
		}
	}

	@Override
	public T deserialize( String string ) throws TimeManagementMappingException
	{
		try
		{
			// JAXBContext can be shared, but Unmarshaller and Marshaller instances are not
			// thread-safe, so each call creates fresh ones.
			Unmarshaller u = m_JaxbContext.createUnmarshaller();
			// parse with external entities and external DTDs disabled
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware( true );
			// With these features off, entity references and DTDs that point outside the given
			// string are not fetched while parsing.
			spf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			spf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			// This feature name is specific to Xerces-based parsers. A parser that lacks it throws
			// SAXNotRecognizedException, which the SAXException catch wraps.
			spf.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			XMLReader reader = spf.newSAXParser().getXMLReader();
			// The cast to T is unchecked, so a root element of a different bound type surfaces as
			// a ClassCastException only where the caller uses the result.
			return ( T )u.unmarshal( new SAXSource( reader, new InputSource( new StringReader( string ) ) ) );
		}
		catch( JAXBException | ParserConfigurationException | SAXException ex )
		{
			throw new TimeManagementMappingException( ex );
		}
	}

	@Override
	public String serialize( T object ) throws TimeManagementMappingException
	{
		try
		{
			Marshaller m = m_JaxbContext.createMarshaller();
			StringWriter writer = new StringWriter();
			m.marshal( object, writer );
			return writer.toString();
		}
		catch( JAXBException ex )
		{
			throw new TimeManagementMappingException( ex );
		}
	}

	@Override
	public void serialize( T object, Writer writer ) throws TimeManagementMappingException
	{
		try
		{
			Marshaller m = m_JaxbContext.createMarshaller();
			m.marshal( object, writer );
		}
		catch( JAXBException ex )
		{
			throw new TimeManagementMappingException( ex );
		}
	}
}
