/*
 * Configures a sum channel. For each result channel given by getResultChannels, it offers the
 * candidate sources and holds the chosen ones. Every per-channel method takes a Types result
 * channel.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;

import java.util.Set;

/**
 * Device-Konfiguration eines Sumkanals.
 * 
 */
public interface ISumChannelConfig extends de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem
{
    static final String PROPERTY_CHANNELSTOSUM = "PROP_CHANNELSTOSUM";

    public Set<de.telranix.pasw.value.core.legacy.api.Types> getResultChannels();

    public boolean isMultiSelect(de.telranix.pasw.value.core.legacy.api.Types resultChannel);

    public Set<ISumSourceType> getSelectableSources(de.telranix.pasw.value.core.legacy.api.Types resultChannel); // mögliche Quell-Kanäle

    /**
     * The Element wraps a whole Set of sources, not one source per element.
     */
    public Element<Set<ISumSourceType>> getSelectedSources(de.telranix.pasw.value.core.legacy.api.Types resultChannel); // ausgewählte Quell-Kanäle
}
