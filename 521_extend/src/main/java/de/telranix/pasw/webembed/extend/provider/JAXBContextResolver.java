/*
 * Builds one Jackson ObjectMapper that honours both Jackson and JAXB annotations, disables root
 * wrapping, adds JDK 8 type support and lets each IEnrichObjectMapper service found through
 * ServerLkp customise it. getContext then hands out that same mapper whatever type is asked for.
 */
package de.telranix.pasw.webembed.extend.provider;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.energy.api.IEnrichObjectMapper;
import de.telranix.pasw.energy.common.ServerLkp;

import jakarta.ws.rs.ext.ContextResolver;

/* Its not really a resolver
 */
public final class JAXBContextResolver implements jakarta.ws.rs.ext.ContextResolver<ObjectMapper> {

    private final ObjectMapper m_context;

    @SuppressWarnings({"all"})
    public JAXBContextResolver() throws Exception {
        ObjectMapper result = new ObjectMapper();
        result.configure(SerializationFeature.WRAP_ROOT_VALUE, false);
        result.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
        result.setAnnotationIntrospector(createJaxbJacksonAnnotationIntrospector(result));
        result.registerModule(new Jdk8Module());
        
        // Enrichers run after the built-in setup, so they can override the defaults set above;
        // they run in whatever order ServerLkp returns them.
        ServerLkp.lookupAll(IEnrichObjectMapper.class).forEach(e -> e.enrichObjecMapper(result));
        
        m_context = result;
    }

    private static AnnotationIntrospector createJaxbJacksonAnnotationIntrospector(final ObjectMapper result) {
        AnnotationIntrospector jaxbIntrospector = new JaxbAnnotationIntrospector(result.getTypeFactory());
        AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();
        // Jackson's introspector is passed first and so is the primary one: where both annotation
        // kinds set the same property, the Jackson annotation wins and JAXB fills the gaps.
        return AnnotationIntrospector.pair(jacksonIntrospector, jaxbIntrospector);
    }

    @Override
    public ObjectMapper getContext(Class<?> type) {
        //
        // Der Typ wird ignoriert: fuer alle Typen wird derselbe Mapper geliefert.
        //
        return m_context;
    }
}
