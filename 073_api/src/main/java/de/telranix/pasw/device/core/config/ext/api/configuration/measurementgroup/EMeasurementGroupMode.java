package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

/**
 * Hard-coded measurement group modes.
 * 
 */
public enum EMeasurementGroupMode
{
    /**
     * Three phase system mode for three phase measurements
     */
    THREE_PHASE_SYSTEM_MODE,

    /**
     * Single measurements mode
     */
    SINGLE_MEASUREMENTS_MODE;
}
