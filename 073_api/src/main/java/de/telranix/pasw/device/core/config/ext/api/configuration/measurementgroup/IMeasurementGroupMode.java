package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Describes a measurement group mode.
 * <p>
 * It is used.<BR/>
 * <BR/>
 * 1. to select the measurement group mode<BR/>
 * 2. to describe the actual mode used (see: {@link IMeasurementGroup#measurementGroupMode()}<BR/>
 * 
 */
public interface IMeasurementGroupMode extends IElementContentDisplayer
{
}
