package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Describes a measurement group.
 * 
 */
public interface IMeasurementGroupDescription extends IElementContentDisplayer
{
    /**
     * Gets the position of measurement group.
     * 
     * @return the display position
     */
    int position();
}
