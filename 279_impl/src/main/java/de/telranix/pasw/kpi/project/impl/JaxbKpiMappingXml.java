/*
 * Converts JaxbKPI objects to and from XML text with JAXB. Each instance owns one AdapterIValue
 * built from its project and registers it on every unmarshaller and marshaller it creates. The
 * JAXBContext is rebuilt on each call. Reading goes through a StAX reader with DTDs and external
 * entities switched off, and every JAXB or StAX failure reaches the caller as KpiMappingException.
 */
package de.telranix.pasw.kpi.project.impl;

import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingXml;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.netbeans.api.project.Project;

/**
 * Mappt JaxbKpi auf Xml und umgekehrt
 */
public class JaxbKpiMappingXml implements IJaxbKpiMappingXml
{
  /**
   * This adapter instance is shared by all conversions of this mapper, which ties them to the
   * project passed to the constructor.
   */
  private final AdapterIValue m_Adapter;

  /**
   * Konstruktor
   *
   * @param project
   */
  public JaxbKpiMappingXml( Project project )
  {
    m_Adapter = new AdapterIValue( project );
  }

  private JAXBContext getJAXBContent() throws JAXBException
  {
    // All three classes are bound explicitly so the context knows each of them, and a new context
    // is created on every call.
    return JAXBContext.newInstance( JaxbKPI.class, JaxbConstant.class, JaxbIValue.class );
  }

  @Override
  public JaxbKPI getJaxbFrom( String xmlText ) throws KpiMappingException
  {
    try
    {
      JAXBContext jaxbContext = getJAXBContent();
      Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
      // Registering the instance makes the unmarshaller use this configured adapter for its type.
      unmarshaller.setAdapter( m_Adapter );
      // Keine DTDs und externen Entities beim Einlesen zulassen
      XMLInputFactory inputFactory = XMLInputFactory.newFactory();
      inputFactory.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false );
      inputFactory.setProperty( XMLInputFactory.SUPPORT_DTD, false );
      XMLStreamReader xmlReader = inputFactory.createXMLStreamReader( new StringReader( xmlText ) );
      // The cast assumes that the document's root element maps to JaxbKPI.
      return ( JaxbKPI ) unmarshaller.unmarshal( xmlReader );
    }
    catch ( JAXBException ex )
    {
      throw new KpiMappingException( ex );
    }
    catch ( XMLStreamException ex )
    {
      // Wrapping the StAX error in a JAXBException gives callers the same cause type as for other
      // unmarshalling failures.
      throw new KpiMappingException( new JAXBException( ex ) );
    }
  }

  @Override
  public String getStringFrom( JaxbKPI jaxb ) throws KpiMappingException
  {
    try
    {
      JAXBContext jaxbContext = getJAXBContent();
      Marshaller marshaller = jaxbContext.createMarshaller();
      // The same adapter is registered for writing, so values are converted with the project used
      // for reading.
      marshaller.setAdapter( m_Adapter );
      StringWriter writer = new StringWriter();
      marshaller.marshal( jaxb, writer );
      // The whole document is built in memory and returned as one string.
      return writer.toString();
    }
    catch ( JAXBException ex )
    {
      throw new KpiMappingException( ex );
    }
  }
}
