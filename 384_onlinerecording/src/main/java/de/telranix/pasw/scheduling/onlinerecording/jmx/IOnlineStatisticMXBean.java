package de.telranix.pasw.scheduling.onlinerecording.jmx;

/**
 * JMX interface for all relevant values of the {@link OnlineValueManager}
 */
public interface IOnlineStatisticMXBean
{
    /**
     * Gets the amount of devices
     *
     * @return amount of devices
     */
    public int getDeviceCount();
    /**
     * Gets the amount of online values for all devices
     *
     * @return amount of online values of all devices
     */
    public int getOnlineValueCount();
}
