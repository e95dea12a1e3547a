package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.project.devices.DeviceDataObject;

import org.openide.nodes.Node;

/**
 * Cookie for performing a device state report. It can be checked whether this
 * cookie is present or not to enable the state report action.
 */
public interface IDeviceStateReportCookie extends Node.Cookie {
    
    /**
     * @return dataObject
     */
    DeviceDataObject getDataObject( );
    
    /**
     * @return true if device analyzation is enabled, false otherwise
     */
    static boolean isDeviceAnalyzationEnabled( ) 
    {
        // True only when the system property equals "true", ignoring case. A missing property or
        // any other value gives false.
        return Boolean.TRUE.equals( Boolean.valueOf( System.getProperty( "pasw-feature-device-analytics-enabled" ) ) );
    }

    /**
     * Used to implement the interface {@code IDeviceStateReportCookie}.
     */
    public static class DefaultDeviceStateReportCookie implements IDeviceStateReportCookie 
    {
        private final DeviceDataObject m_DataObject;

        public DefaultDeviceStateReportCookie( DeviceDataObject dobj ) 
        {
            // Stored as given, without a null check.
            m_DataObject = dobj;
        }
        
        @Override
        public DeviceDataObject getDataObject() 
        {
            return m_DataObject;
        }
    }
}
