package de.telranix.pasw.device.configuration;

/**
 * device configuration
 *
 */
public interface IOutputFunctionConfiguration extends IConfigurationItem {
    
    /**
     * 
     * @return the number of OutputFunction items for this OutputFunctionConfiguration
     */
    int getSubItemCount();
    
    /**
     * 
     * @param index
     * @return the OutputFunction for the specified index.
     */
    IOutputFunction getOutputFunction(int index);
}
