package de.telranix.pasw.reporting.quality.test;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Interface for calculation of reporting data object.
 */
public interface ITest extends Callable<Map<String, Object>>
{
    /**
     * Pixel size given to each test graph before it is rendered into the report image.
     */
    int GRAPH_WIDTH = 1200;
    
    int GRAPH_HEIGHT = 750;
    
    /**
     * Returns the name of this test.
     * 
     * @return name
     */
    String getName();
    
    /**
     * Returns the report template of this test.
     * 
     * @return report
     */
    String getReport();
    
    /**
     * Sets the user defined data object.
     * 
     * @param param
     *            the user defined data object to set
     */
    void setUserParameter(final Map<String, Object> param);
    
    /**
     * Sets the start time of this test.
     * 
     * @param startTime
     *            the start time to set
     */
    void setStartTime(final long startTime);
    
    /**
     * Sets the end time of this test.
     * 
     * @param endTime
     *            the end time to set
     */
    void setEndTime(final long endTime);
    
    /**
     * Sets the device information.
     * 
     * @param deviceInformation
     *            the device information to set
     */
    void setDeviceInformation(final DeviceInformation deviceInformation);
}
