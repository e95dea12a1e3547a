package de.telranix.pasw.graphql.service.keyPerformanceIndicator;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import org.immutables.value.Value;

/**
 * A transport object to transfer a jaxbKpi with additional information such as the projectName to
 * which the jaxbKpi belongs to.
 */
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
@TelranixStyle
public interface IServiceKpi {
    /**
     * All three values are required; the builder throws on a null or missing one.
     */
    public Integer deviceId();

    public String projectName();

    public JaxbKPI jaxbKpi();

}
