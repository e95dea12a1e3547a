package de.telranix.pasw.device.configuration;

/**
 * device configuration
 *
 */
public interface IOutputFunction extends IConfigurationItem {
    
    /**
     * 
     * @return the output source
     */
    ILogicSource getOutputSource();
    
    /**
     * 
     * @return the output action
     */
    IOutputFunctionAction getOutputAction();
    
    /**
     * 
     * @return the number of records on the output configuration
     */
    int getRecordCount();
    
}
