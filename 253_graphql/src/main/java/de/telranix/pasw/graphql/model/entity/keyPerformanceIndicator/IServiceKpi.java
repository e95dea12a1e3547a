/*
 * Immutable value pairing a device id and project name with a JAXB key performance indicator, with
 * unknown JSON properties ignored when Jackson reads it.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixStyle
public interface IServiceKpi {
    Integer deviceId();

    String projectName();

    JaxbKPI jaxbKpi();
}
