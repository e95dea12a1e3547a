package de.telranix.pasw.device.core.config.ext.api.configuration;

/**
 * Measurement group builder
 */
public interface IMeasurementGroupBuilder {

    /**
     * Create a measurement group
     *
     * @return A new measurement group
     */
    IMeasurementGroup create();

}
