package de.telranix.pasw.device.configuration;

/**
 * The same kind of container, but channels are addressed by int index instead of by Types.
 * getChannelCount tells how many exist.
 */
public interface ISchaltUhrConfig2 extends IConfigurationItem {
    // --------------------------------------------------------
    // Schaltuhrkanäle
    // Die Klasse ist sozusagen ein Container für ISchaltUhrConfigChannels

    /**
     * 
     * @return number of channels for the Schaltuhr
     */
    public int getChannelCount();

    /**
     * Returns the Channel with Index
     * @param index the Index
     * @return the Channel with Index
     */
    ISchaltUhrConfig2Channel getChannel(int index);
}
