package de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Configurable IP Ports
 *
 * 
 */
public interface IIPConfigPort extends IElementContentDisplayer
{

}
