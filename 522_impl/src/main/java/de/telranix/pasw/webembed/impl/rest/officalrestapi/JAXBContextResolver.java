/*
 * Supplies one Jackson ObjectMapper for JSON handling that reads both Jackson and JAXB
 * annotations, wraps serialized output in a root-name object and reads input without expecting
 * that wrapper.
 */
package de.telranix.pasw.webembed.impl.rest.officalrestapi;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

/**
 * JSON JaxB context resolver. Used as singleton in Resources.
 */
@Provider
public final class JAXBContextResolver implements ContextResolver<ObjectMapper> {

    private final ObjectMapper m_context;

  private static AnnotationIntrospector createJaxbJacksonAnnotationIntrospector(ObjectMapper result) {
        AnnotationIntrospector jaxbIntrospector = new JaxbAnnotationIntrospector(result.getTypeFactory());
        AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();
        // pair makes the first argument primary, so a Jackson annotation wins over a JAXB
        // annotation on the same member, and JAXB is consulted only where Jackson has none.
        return AnnotationIntrospector.pair(jacksonIntrospector, jaxbIntrospector);
    }

    public JAXBContextResolver() throws Exception {
        ObjectMapper result = new ObjectMapper();
        result.enable(SerializationFeature.WRAP_ROOT_VALUE);
        result.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
        // With wrapping on output but not on input, a bean is written as {"rootName":{...}} but
        // parsed from the plain {...} form.
        result.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
        result.setAnnotationIntrospector(createJaxbJacksonAnnotationIntrospector(result));
        m_context = result;
    }

    @Override
    public ObjectMapper getContext(Class<?> objectType) {
        // The type is ignored; every class shares the mapper built in the constructor.
        return m_context;
    }
}
