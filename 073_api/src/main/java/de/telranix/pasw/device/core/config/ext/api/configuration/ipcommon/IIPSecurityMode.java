package de.telranix.pasw.device.core.config.ext.api.configuration.ipcommon;

import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;

/**
 * Configurable Security mode
 *
 * 
 */
public interface IIPSecurityMode extends ICommonOption
{

}
