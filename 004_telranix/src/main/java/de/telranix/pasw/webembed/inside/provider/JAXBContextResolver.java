/*
 * Builds one shared Jackson ObjectMapper for the REST layer and hands it out through the JAX-RS
 * ContextResolver contract. The constructor turns off root-name wrapping for both directions,
 * combines Jackson and JAXB annotation handling, and adds JDK8 type support. It then lets each
 * IEnrichObjectMapper found by ServerLkp adjust the mapper before storing it.
 */
package de.telranix.pasw.webembed.inside.provider;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.energy.api.IEnrichObjectMapper;
import de.telranix.pasw.energy.common.ServerLkp;

import javax.ws.rs.ext.ContextResolver;

/**
 * Alle Einstellungen de Jackson ObjectMapper
 */
public final class JAXBContextResolver implements ContextResolver<ObjectMapper>
{
    private final ObjectMapper m_context;

    public JAXBContextResolver() throws Exception
    {
        ObjectMapper result = new ObjectMapper();
        result.configure(SerializationFeature.WRAP_ROOT_VALUE, false);//klassenName wird nicht mit json ausgegeben
        result.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);//klassenName wird nicht erwartet. wird einfach überlesen
      
        result.setAnnotationIntrospector(createJaxbJacksonAnnotationIntrospector(result));
        result.registerModule(new Jdk8Module());
        
        // Enrichers run last, so their settings override the defaults set above.
        ServerLkp.lookupAll(IEnrichObjectMapper.class)
                .forEach(e->e.enrichObjecMapper(result));
        
        m_context = result;
    }

    private static AnnotationIntrospector createJaxbJacksonAnnotationIntrospector(ObjectMapper result)
    {
        AnnotationIntrospector jaxbIntrospector = new JaxbAnnotationIntrospector(result.getTypeFactory());
        AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();
        // Jackson annotations are consulted first; JAXB annotations only fill in where the Jackson
        // ones give no answer.
        return AnnotationIntrospector.pair(jacksonIntrospector, jaxbIntrospector);
    }

    @Override
    public ObjectMapper getContext(Class<?> type)
    {
        // The same mapper is returned for every type; the type argument is ignored.
        return m_context;
    }

}
