package de.telranix.pasw.tm.impl.common.jaxb;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.TimeManagementMappingException;
import de.telranix.pasw.tm.impl.common.jaxb.model.TimeInstantConfig;
import de.telranix.pasw.tm.impl.common.jaxb.model.TimePeriodConfig;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Xml mapping based on JAXB.
 * <p>The JAXB context is created in the constructor; errors while creating it
 *  are thrown there as {@link IllegalStateException}.</p>
 */
public final class JaxbMappingXml<T> implements IJaxbMapping<T> {

  /**
   * The JAXBContext object containing all relevant data for the time management configs.
   * This data is set in the constructor and does not change afterwards.
   */
  private final JAXBContext CONTENT;

  /**
   * The context is built from TimeInstantConfig and TimePeriodConfig and the classes they
   * reference, so only these roots can be read or written.
   */
  JaxbMappingXml(Class<T> tClass) {
    try {
      this.CONTENT = JAXBContext.newInstance(TimeInstantConfig.class, TimePeriodConfig.class);
    } catch (JAXBException ex) {
      Logger.getLogger(JaxbMappingXml.class.getName()).log(Level.SEVERE, ">>> ", ex);
      // If creation fails, the exception is logged and rethrown unchecked. computeIfAbsent in
      // JaxbMappingProvider then stores nothing, so the next request tries again.
      throw new IllegalStateException("Error in JAXB time management mapping", ex);
    }
  }

  @Override
  public T deserialize(String xml) throws TimeManagementMappingException {
    try {
      // The context is shared, but a new unmarshaller or marshaller is created on every call,
      // because JAXB marshallers and unmarshallers are not thread-safe.
      final Unmarshaller unmarshaller = CONTENT.createUnmarshaller();
      // DTDs and external entities are not processed
      final XMLInputFactory inputFactory = XMLInputFactory.newInstance();
      inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      // Unmarshalling through this configured reader, rather than from the raw string, is what
      // makes the settings above take effect.
      final XMLStreamReader reader = inputFactory.createXMLStreamReader(new StringReader(xml));
      // The root element of the XML decides the returned type. The cast is unchecked, so a
      // mismatch shows up only where the caller uses the result.
      return (T) unmarshaller.unmarshal(reader);
    } catch (JAXBException | XMLStreamException ex) {
      throw new TimeManagementMappingException(ex);
    }
  }

  @Override
  public String serialize(T object) throws TimeManagementMappingException {
    try {
      final Marshaller marshaller = CONTENT.createMarshaller();
      final StringWriter writer = new StringWriter();
      marshaller.marshal(object, writer);
      return writer.toString();
    } catch (JAXBException ex) {
      throw new TimeManagementMappingException(ex);
    }
  }

  @Override
  public void serialize(T object, Writer writer) throws TimeManagementMappingException {
    try {
      final Marshaller marshaller = CONTENT.createMarshaller();
      // The writer is neither flushed nor closed here; the caller owns it.
      marshaller.marshal(object, writer);
    } catch (JAXBException ex) {
      throw new TimeManagementMappingException(ex);
    }
  }

}
