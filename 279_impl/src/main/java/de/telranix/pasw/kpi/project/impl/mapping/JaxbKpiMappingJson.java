/*
 * Converts KPI objects to and from JSON with one shared Jackson mapper that follows the JAXB
 * annotations of the KPI classes, so JSON uses the same names as the XML form. Both directions
 * first pass the project to AdapterIValue and wrap Jackson errors in KpiMappingException.
 */
package de.telranix.pasw.kpi.project.impl.mapping;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingJson;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;

import java.io.IOException;

import org.netbeans.api.project.Project;

public class JaxbKpiMappingJson implements IJaxbKpiMappingJson {

  private static final ObjectMapper MAPPER;

  static {
    MAPPER = new ObjectMapper();
    JaxbAnnotationIntrospector jaxbAnnotationIntrospector = new JaxbAnnotationIntrospector(MAPPER.getTypeFactory());
    // map by the JAXB annotations of the KPI classes
    MAPPER.setAnnotationIntrospector(jaxbAnnotationIntrospector);

    // Map entries are written sorted by key, so equal KPIs give the same text whatever the map's
    // iteration order.
    MAPPER.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
  }

  public JaxbKPI getJaxbFrom(String json, Project project) throws KpiMappingException {
    try {
      AdapterIValue.setProject(project);
      return MAPPER.readValue(json, JaxbKPI.class);
    } catch (IOException ex) {
      throw new KpiMappingException(ex);
    }
  }

  public String getStringFrom(JaxbKPI jaxb, Project project) throws KpiMappingException {
    try {
      AdapterIValue.setProject(project);
      return MAPPER.writeValueAsString(jaxb);
    } catch (JsonProcessingException ex) {
      throw new KpiMappingException(ex);
    }
  }
}
