package de.telranix.pasw.device.core.config.ext.api.configuration.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

/**
 * Marker für einen Push-Mode.
 */
public interface IPushMode
extends ICommonOption
{

}
