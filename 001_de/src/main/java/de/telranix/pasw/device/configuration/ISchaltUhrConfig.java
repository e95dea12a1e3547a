package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.Types;

import java.util.Set;

/**
 * Container of channels keyed by Types. getChannel takes one of the values returned by
 * getChannels.
 */
public interface ISchaltUhrConfig extends IConfigurationItem {
    // --------------------------------------------------------
    // Schaltuhrkanäle
    // Die Klasse ist sozusagen ein Container für ISchaltUhrConfigChannels
    /**
     * 
     * @return Set of Types containing the Channels for the SchaltUhr
     */
    public Set<Types> getChannels();

    /**
     * Returns the Channel for the given Types
     * @param channel the channel
     * @return the Channel for the given Types
     */
    ISchaltUhrConfigChannel getChannel(Types channel);
}
