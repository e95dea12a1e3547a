/*
 * Builds one shared Jackson ObjectMapper at construction and returns that same instance for every
 * type Jersey asks about. The mapper neither wraps nor unwraps a root name, reads both Jackson and
 * JAXB annotations, and handles JDK 8 types through Jdk8Module. It is then passed to every
 * IEnrichObjectMapper found through ServerLkp.
 */
package de.telranix.pasw.rest.extend;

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
import javax.ws.rs.ext.Provider;

@Provider
public final class JAXBContextResolver implements ContextResolver<ObjectMapper> {

	private final ObjectMapper m_context;

	public JAXBContextResolver() throws Exception {
		ObjectMapper result = new ObjectMapper();

		result.configure(SerializationFeature.WRAP_ROOT_VALUE, false);
		result.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
		result.setAnnotationIntrospector(createJaxbJacksonAnnotationIntrospector(result));
		result.registerModule(new Jdk8Module());

		// Enrichers run after the built-in settings, so they can override them; an exception from
		// any of them propagates out of the constructor.
		ServerLkp.lookupAll(IEnrichObjectMapper.class).forEach(e -> e.enrichObjecMapper(result));

		this.m_context = result;
	}

	private static AnnotationIntrospector createJaxbJacksonAnnotationIntrospector(ObjectMapper result) {
		AnnotationIntrospector jaxbIntrospector = new JaxbAnnotationIntrospector(result.getTypeFactory());
		AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();
		// Jackson annotations are the primary introspector in the pair, so where a property
		// carries both kinds the Jackson one wins and JAXB only fills gaps.
		return AnnotationIntrospector.pair(jacksonIntrospector, jaxbIntrospector);
	}

	@Override
	public ObjectMapper getContext(Class<?> objectType) {
		return m_context;
	}
}
