/*
 * Shared name-and-color view of KPI, constant and value nodes.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

public interface IKpiFactor {

    String getName();
    
    String getColor();
}
