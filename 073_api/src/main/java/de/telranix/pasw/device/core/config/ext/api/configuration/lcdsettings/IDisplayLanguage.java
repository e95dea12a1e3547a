package de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * this interface provides languages that can be configured for the device
 * 
 */
public interface IDisplayLanguage extends IElementContentDisplayer
{
    // a mark interface is here, there is no further content needed.
}
