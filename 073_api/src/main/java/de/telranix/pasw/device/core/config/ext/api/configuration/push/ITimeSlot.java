package de.telranix.pasw.device.core.config.ext.api.configuration.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

/**
 * Marker für einen Zeitslot.
 */
public interface ITimeSlot
extends ICommonOption
{

}
