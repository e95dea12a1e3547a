package de.telranix.pasw.kpi.project.api;

/**
 * API for the JAXB-mapper impl.
 */
 public interface IJaxbKpiMappingXml extends IJaxbKpiMapping {
}
