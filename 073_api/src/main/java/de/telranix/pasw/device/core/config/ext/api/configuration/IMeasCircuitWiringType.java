package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Marker interface for objects that function as allowed values for measurement
 * circuit wiring mode configurations.
 *
 */
public interface IMeasCircuitWiringType extends IElementContentDisplayer
{
    // the interface does not define any methods, it is simply used to
    // identify objects representing allowed values for measurement circuit
    // wiring configuration properties.
}
