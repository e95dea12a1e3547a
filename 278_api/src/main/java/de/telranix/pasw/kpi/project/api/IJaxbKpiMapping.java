/*
 * Converts between a KPI object tree and its text form for a given project, raising
 * KpiMappingException on failure.
 */
package de.telranix.pasw.kpi.project.api;

import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import org.netbeans.api.project.Project;

public interface IJaxbKpiMapping {
    JaxbKPI getJaxbFrom(final String data, final Project project) throws KpiMappingException;

    String getStringFrom(JaxbKPI kpi, final Project project) throws KpiMappingException;
}
