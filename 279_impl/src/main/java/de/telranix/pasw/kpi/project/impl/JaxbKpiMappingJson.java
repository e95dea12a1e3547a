/*
 * Converts JaxbKPI objects to and from JSON text with Jackson, reading the JAXB annotations on the
 * KPI classes instead of Jackson's own. The constructor stores the project through a static setter
 * on AdapterIValue, so that value is shared by all instances. Both methods build a fresh mapper on
 * every call and turn any Jackson failure into KpiMappingException.
 */
package de.telranix.pasw.kpi.project.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingJson;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;

import java.io.IOException;

import org.netbeans.api.project.Project;

/**
 * Mappt JaxbKpi auf Json und umgekehrt
 */
public class JaxbKpiMappingJson implements IJaxbKpiMappingJson
{
  /**
   * Konstruktor
   * @param project
   */
  public JaxbKpiMappingJson( Project project )
  {
    // This is a static call, so creating another instance for a different project replaces the
    // value for every instance.
    AdapterIValue.setProject( project );
  }

  @Override
  public JaxbKPI getJaxbFrom( String kpiJson ) throws KpiMappingException
  {
    try
    {
      // Setting the JAXB introspector replaces Jackson's default one, so property names come from
      // the JAXB annotations.
      ObjectMapper mapper = new ObjectMapper();
      JaxbAnnotationIntrospector jaxbAnnotationIntrospector = new JaxbAnnotationIntrospector( mapper.getTypeFactory() );
      mapper.setAnnotationIntrospector( jaxbAnnotationIntrospector );

      return mapper.readValue( kpiJson, JaxbKPI.class );
    }
    catch ( IOException ex )
    {
      // IOException also covers Jackson's parse and mapping errors, so every read failure reaches
      // the caller as KpiMappingException.
      throw new KpiMappingException( ex );
    }
  }

  @Override
  public String getStringFrom( JaxbKPI jaxb ) throws KpiMappingException
  {
    try
    {
      ObjectMapper mapper = new ObjectMapper();
      JaxbAnnotationIntrospector jaxbAnnotationIntrospector = new JaxbAnnotationIntrospector( mapper.getTypeFactory() );
      mapper.setAnnotationIntrospector( jaxbAnnotationIntrospector );

      return mapper.writeValueAsString( jaxb );
    }
    catch ( JsonProcessingException ex )
    {
      // writeValueAsString declares only JsonProcessingException, so this one catch covers every
      // serialization failure.
      throw new KpiMappingException( ex );
    }
  }
}
