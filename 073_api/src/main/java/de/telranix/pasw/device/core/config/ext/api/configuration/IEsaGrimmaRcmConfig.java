/*
 * Groups per-connection RCM channel settings and transformer settings, both looked up by a
 * connection index taken from getConnections.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IEsaGrimmaRcmConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Set;

public interface IEsaGrimmaRcmConfig extends IConfigurationItem {

    Set<IInOutChannelIndex> getConnections();

    /**
     * Both per-connection getters name getConnections as the set of indices to iterate over.
     */
    @ElementIteratedBy( method="getConnections" )
    IEsaGrimmaRcmConfigChannel getConfigChannel( IInOutChannelIndex connection );

    @ElementIteratedBy( method="getConnections" )
    ITransformerConfiguration getTransformerConfiguration( IInOutChannelIndex channelIndex );
    
    
}
