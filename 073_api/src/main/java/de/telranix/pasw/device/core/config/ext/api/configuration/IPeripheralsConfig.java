/*
 * Groups peripheral connectors by I/O type. getConnectorTypes lists the type keys, and
 * getConnectorsForIOType, annotated to iterate over those keys, returns the channel indices for
 * each type. Four IOTYPE names are declared as constants.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Set;

public interface IPeripheralsConfig
        extends IInOutConfig2 
{
    String PROPNAME_IOTYPE_ANALOGUE_OUT = "IOTYPE_ANALOGUE_OUT";
    String PROPNAME_IOTYPE_DIGITAL_OUT = "IOTYPE_DIGITAL_OUT";
    String PROPNAME_IOTYPE_DIGITAL_IN = "IOTYPE_DIGITAL_IN";
    String PROPNAME_IOTYPE_TEMP_MEAS = "IOTYPE_TEMP_MEAS";
    
    Set<String> getConnectorTypes();
    
    @ElementIteratedBy(method = "getConnectorTypes")
    Set<IInOutChannelIndex> getConnectorsForIOType (String connectorType);
}
