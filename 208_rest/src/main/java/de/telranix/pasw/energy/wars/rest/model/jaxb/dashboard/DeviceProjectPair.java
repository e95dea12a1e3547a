package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

/**
 * 
 * This class can be used for REST calls with requests having device and project id as request body
 *
 */
public class DeviceProjectPair
{
    
    /**
     * Values left out of the request body stay null; the int device id stays 0.
     */
    private String m_ProjectName;
    
    private int m_DeviceId;

    public String getProjectName ( )
    {
        return this.m_ProjectName;
    }

    public void setProjectName ( String projectName )
    {
        this.m_ProjectName = projectName;
    }

    public int getDeviceId ( )
    {
        return this.m_DeviceId;
    }

    public void setDeviceId ( int deviceId )
    {
        this.m_DeviceId = deviceId;
    }

}
