/*
 * Declares three PROFIBUS buffer sizes (input, output, user parameter). Each size is an Integer
 * element paired with a unit string and a property-key constant.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IProfiBusConfig extends IConfigurationItem
{
    String PROPERTY_INPUTBUFFER = "PROPERTY_INPUTBUFFER";
    String PROPERTY_OUTPUTBUFFER = "PROPERTY_OUTPUTBUFFER";
    String PROPERTY_USERPARAMBUFFER = "PROPERTY_USERPARAMBUFFER";
    
    Element<Integer> getSizeInputBuffer();
    
    String getUnitInputBuffer();
    
    Element<Integer> getSizeOutputBuffer();
    
    String getUnitOutputBuffer();
    
    Element<Integer> getSizeUserParamBuffer();
    
    String getUnitUserParamBuffer();
}
