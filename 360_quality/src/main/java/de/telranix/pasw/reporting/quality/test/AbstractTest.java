package de.telranix.pasw.reporting.quality.test;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Map;

/**
 * Shared state for tests. Start and end times are 0 and the other fields null until the caller
 * sets them before call().
 */
public abstract class AbstractTest implements ITest
{
    
    private long m_StartTime;
    
    private long m_EndTime;
    
    private DeviceInformation m_DeviceInformation;
    
    /**
     * Stored by reference, so later changes by the caller are visible to the test.
     */
    private Map<String, Object> m_UserParameter;
    
    private String m_Name;
    
    private String m_Report;
    
    /**
     * Initializes a new instance of the class <code>AbstractTest</code>.
     */
    public AbstractTest()
    {
        super();
        m_StartTime = 0;
        m_EndTime = 0;
    }
    
    @Override
    public String getName()
    {
        return m_Name;
    }
    
    @Override
    public String getReport()
    {
        return m_Report;
    }
    
    @Override
    public void setDeviceInformation(final DeviceInformation device)
    {
        m_DeviceInformation = device;
    }
    
    /**
     * Returns the value of the field <code>m_DeviceInformation</code>.
     * 
     * @return the value of the field <code>m_DeviceInformation</code>
     */
    public DeviceInformation getDeviceInformation()
    {
        // Null until setDeviceInformation is called. HarmonicTest dereferences it without a check.
        return m_DeviceInformation;
    }
    
    @Override
    public void setEndTime(final long endTime)
    {
        m_EndTime = endTime;
    }
    
    /**
     * Returns the value of the field <code>m_EndTime</code>.
     * 
     * @return the value of the field <code>m_EndTime</code>
     */
    public long getEndTime()
    {
        return m_EndTime;
    }
    
    /**
     * Sets the value of the field <code>m_Name</code>.
     * 
     * @param name
     *            the new value to set
     */
    public void setName(final String name)
    {
        m_Name = name;
    }
    
    /**
     * Sets the value of the field <code>m_Report</code>.
     * 
     * @param report
     *            the new value to set
     */
    public void setReport(final String report)
    {
        m_Report = report;
    }
    
    @Override
    public void setStartTime(final long startTime)
    {
        m_StartTime = startTime;
    }
    
    /**
     * Returns the value of the field <code>m_StartTime</code>.
     * 
     * @return the value of the field <code>m_StartTime</code>
     */
    public long getStartTime()
    {
        // Together with getEndTime, this bounds every value query and time range built by
        // subclasses.
        return m_StartTime;
    }
    
    @Override
    public void setUserParameter(final Map<String, Object> param)
    {
        m_UserParameter = param;
    }
    
    /**
     * Returns the value of the field <code>m_UserParameter</code>.
     * 
     * @return the value of the field <code>m_UserParameter</code>
     */
    public Map<String, Object> getUserParameter()
    {
        return m_UserParameter;
    }
}
