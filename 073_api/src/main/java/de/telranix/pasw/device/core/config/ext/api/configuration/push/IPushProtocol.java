package de.telranix.pasw.device.core.config.ext.api.configuration.push;

import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

/**
 * Marker für ein Push-Protokoll.
 */
public interface IPushProtocol
extends ICommonOption
{

}
