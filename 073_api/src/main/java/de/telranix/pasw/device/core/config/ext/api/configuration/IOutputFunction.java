package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * One output function record, pairing a logic source with the action it triggers.
 */
public interface IOutputFunction extends IConfigurationItem
{ 
    /**
     *
     * @return The number of data records to be entered
     */
    int getRecordCount();
    
    ILogicSource getOutputSource();
    
    IOutputFunctionAction getOutputAction();
}
