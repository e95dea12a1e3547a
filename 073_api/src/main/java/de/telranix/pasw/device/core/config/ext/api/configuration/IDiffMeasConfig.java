package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.Set;

/**
 * Configuration for differential measurement.
 */
public interface IDiffMeasConfig extends IConfigurationItem {

    /**
     * Get all configurations that have a differential measurement setting.
     * @return set
     * @ComboBoxSource
     */
    Set<IInOutChannelIndex> getConnections();

    /**
     * Get the relevant differential measurement settings for a given connection defined by an in/out channel index.
     * 
     * @param connection connection to get the diffMeasConfig for
     * @return diffMeasConfig for the given connection, throws an IllegalArgumentException if "connection" is not in {@link #getConnections()}
     */
    @ElementIteratedBy(method = "getConnections")
    IDiffMeasConfigChannel getConfigChannel(IInOutChannelIndex connection);
}
