package de.telranix.pasw.scheduling.onlinerecording.jmx;

/**
 * JMX interface for relevant values of the {@link OnlineValue}
 */
public interface IOnlineValueMXBean
{
    /**
     * Gets the value type as string
     *
     * @return value type
     */
    public String getValue();
    /**
     * Gets the average time in seconds
     *
     * @return average time in seconds
     */
    public String getAvgTime();
    /**
     * Gets the actual average with unit
     *  
     * @return actual average with unit
     */
    public String getActualAvg();
    /**
     * Gets the amount of values for the actual average
     *
     * @return amount of values for this average
     */
    public int getActualAvgValues();
    /**
     * Gets the amount of values for the last average
     *
     * @return amount of values for this average
     */
    public int getLastAvgValues();
    /**
     * Gets the error counter
     *
     * @return error counter
     */
    public int getErrorCounter();
    /**
     * Resets the error counter
     */
    public void resetErrorCounter();
}
