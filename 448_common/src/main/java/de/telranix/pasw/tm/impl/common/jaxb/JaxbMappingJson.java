/*
 * Converts objects of one class to and from JSON text with Jackson, reading JAXB annotations in
 * place of Jackson's own. One static ObjectMapper, configured once in the static initializer, is
 * shared by every instance. Each instance only remembers the target class used when reading.
 * Jackson errors from all three operations are rethrown as TimeManagementMappingException.
 */
package de.telranix.pasw.tm.impl.common.jaxb;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.TimeManagementMappingException;

import java.io.IOException;
import java.io.Writer;

/**
 * Json mapping based on Jackson.
 */
public class JaxbMappingJson<T> implements IJaxbMapping<T> {

  private static final ObjectMapper MAPPER = new ObjectMapper();
  private Class<T> m_Class;

  static {
    //JAXB conformant JACKSON_MODULE for JSON-Serialisation
    final JaxbAnnotationIntrospector jaxbAnnotationIntrospector = new JaxbAnnotationIntrospector(MAPPER.getTypeFactory());
    /* Enable Jackson JAXB annotations introspector: Used instead Jackson's own annotations */
    MAPPER.setAnnotationIntrospector(jaxbAnnotationIntrospector);
    // Map entries are written sorted by key, so the same map always serializes to the same text.
    MAPPER.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS,true);
  }




  JaxbMappingJson(Class<T> tClass) {
    m_Class = tClass;
  }

  @Override
  public T deserialize(String json) throws TimeManagementMappingException {
    try {
      return MAPPER.readValue(json, m_Class);
    } catch (IOException ex) {
      throw new TimeManagementMappingException(ex);
    }
  }

  @Override
  public String serialize(T object) throws TimeManagementMappingException {
    try {
      return MAPPER.writeValueAsString(object);
    } catch (JsonProcessingException ex) {
      throw new TimeManagementMappingException(ex);
    }
  }

  @Override
  public void serialize(T object, Writer writer) throws TimeManagementMappingException {
    try {
      // With Jackson's default settings the writer is closed after writing, so callers cannot
      // append to it afterwards.
      MAPPER.writeValue(writer, object);
    } catch (IOException ex) {
      throw new TimeManagementMappingException(ex);
    }
  }
}
