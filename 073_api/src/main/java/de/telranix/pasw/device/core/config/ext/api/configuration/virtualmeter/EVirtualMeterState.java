/*
 * Distinguishes whether a meter is physical or virtual.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

public enum EVirtualMeterState {
    PHYSICAL_METER, VIRTUAL_METER;
}
