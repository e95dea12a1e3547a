/*
 * Converts JaxbVMP objects to and from JSON text through one shared Jackson ObjectMapper, which
 * reads JAXB annotations in place of Jackson's own. Each call first passes the given project to
 * AdapterIValue through a static setter, then delegates to the mapper, wrapping Jackson failures
 * in VmpMappingException.
 */
package de.telranix.pasw.vmp.project.impl.mapping;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.vmp.project.api.IJaxbVmpMappingJson;
import de.telranix.pasw.vmp.project.api.VmpMappingException;
import de.telranix.pasw.vmp.project.api.jaxb.JaxbVMP;
import de.telranix.pasw.vmp.project.api.jaxb.adapter.AdapterIValue;

import java.io.IOException;

import org.netbeans.api.project.Project;

public class JaxbVmpMappingJson implements IJaxbVmpMappingJson {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		JaxbAnnotationIntrospector jaxbAnnotationIntrospector = new JaxbAnnotationIntrospector(MAPPER.getTypeFactory());
		MAPPER.setAnnotationIntrospector(jaxbAnnotationIntrospector);
		// Sorting map entries by key makes equal content always serialize to the same text.
		MAPPER.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
	}

	@Override
	public JaxbVMP getJaxbFrom(String json, Project project) throws VmpMappingException {
		try {
			// The project is set immediately before each read so the deserialization that follows
			// runs with this caller's project.
			AdapterIValue.setProject(project);
			return MAPPER.readValue(json, JaxbVMP.class);
		} catch (IOException ex) {
			throw new VmpMappingException(ex);
		}
	}

	@Override
	public String getStringFrom(JaxbVMP jaxb, Project project) throws VmpMappingException {
		try {
			AdapterIValue.setProject(project);
			return MAPPER.writeValueAsString(jaxb);
		} catch (JsonProcessingException ex) {
			throw new VmpMappingException(ex);
		}
	}

}
