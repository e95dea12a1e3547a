/*
 * Exposes a count of sub-items and an indexed accessor that returns one output function per index.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IOutputFunctionConfiguration extends IConfigurationItem
{
    int getSubItemCount();
    
    IOutputFunction getOutputFunction( int i );
}
