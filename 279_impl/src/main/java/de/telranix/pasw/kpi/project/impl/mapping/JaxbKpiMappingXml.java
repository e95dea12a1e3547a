/*
 * Converts KPI objects to and from XML with a JAXBContext built once for the KPI, constant, value
 * and meta classes. Each call first passes the project to AdapterIValue, then creates its own
 * unmarshaller or marshaller with this instance's adapter; reading goes through a SAX parser set
 * up here. JAXB and parser errors are wrapped in KpiMappingException.
 */
package de.telranix.pasw.kpi.project.impl.mapping;

import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingXml;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbMetaKPI;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.netbeans.api.project.Project;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class JaxbKpiMappingXml implements IJaxbKpiMappingXml {

  private static final JAXBContext CONTENT;
  private final AdapterIValue m_Adapter = new AdapterIValue();

  static {
    try {
      // The context is costly to build and shareable across threads, so it is made once; if that
      // fails, class initialization fails and every later use of the class fails too.
      CONTENT = JAXBContext.newInstance(JaxbKPI.class,
              JaxbConstant.class,
              JaxbIValue.class, JaxbMetaKPI.class);
    } catch (JAXBException ex) {
      Logger.getLogger(JaxbKpiMappingXml.class.getName()).log(Level.SEVERE, ">>> ", ex);
      throw new IllegalStateException("Error in JAXB KPI mapping", ex);
    }
  }

  @Override
  public JaxbKPI getJaxbFrom(String xml, Project project) throws KpiMappingException {
    try {
      AdapterIValue.setProject(project);
      // Unmarshallers are not thread-safe, so one is created per call.
      Unmarshaller createUnmarshaller = CONTENT.createUnmarshaller();
      createUnmarshaller.setAdapter(m_Adapter);
      // parse without resolving external entities or DTDs
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // JAXB matches elements by namespace, so the parser must report namespace URIs.
      parserFactory.setNamespaceAware(true);
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
      // The cast expects a root element mapped to JaxbKPI; XML whose root maps to another class of
      // the context, such as JaxbMetaKPI, throws ClassCastException here instead of
      // KpiMappingException.
      return (JaxbKPI) createUnmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(new StringReader(xml))));
    } catch (JAXBException | ParserConfigurationException | SAXException ex) {
      throw new KpiMappingException(ex);
    }
  }

  public String getStringFrom(JaxbKPI jaxb, Project project) throws KpiMappingException {
    try {
      AdapterIValue.setProject(project);
      // A new marshaller per call for the same thread-safety reason as the unmarshaller.
      Marshaller marshaller = CONTENT.createMarshaller();
      marshaller.setAdapter(m_Adapter);
      StringWriter writer = new StringWriter();
      marshaller.marshal(jaxb, writer);
      return writer.toString();
    } catch (JAXBException ex) {
      throw new KpiMappingException(ex);
    }
  }
}
