package de.telranix.pasw.device.core.config.ext.api.configuration.healthcheck;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Configuration for Healthcheck (Check for deviation for phase voltage) for a device.
 */
public interface IHealthCheckConfig extends IConfigurationItem {

    /**
     * Names for the two elements below. The voltage deviation is relative and in percent; the
     * phase deviation is absolute and in degrees.
     */
    String PROPERTY_VOLTAGE_RELATIVE_DEVIATION = "VOLTAGE_RELATIVE_DEVIATION";
    String PROPERTY_PHASE_ABSOLUTE_DEVIATION = "PHASE_ABSOLUTE_DEVIATION";

    /**
     * @return The deviation (in percentage)
     */
    Element<Integer> getVoltageRelativeDeviation();

    /**
     * @return The deviation (in degree)
     */
    Element<Integer> getPhaseAbsoluteDeviation();
}
