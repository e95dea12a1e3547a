package de.telranix.pasw.webconf;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;

import org.openide.util.lookup.ServiceProvider;

/**
 * Cookie for a device data object.
 */
@ServiceProvider(service = IConfigureCookie.class)
public class WebConfigurationCookie implements IConfigureCookie {
    /**
     * Stays null until set. While it is null, configure does nothing.
     */
    private DeviceDataObject m_DeviceDataObject = null;

    /**
     * Creates a new instance of WebConfigurationCookie.
     */
    public WebConfigurationCookie() {
    }

    /**
     * Creates a new instance of WebConfigurationCookie.
     * @param node the device data object
     */
    public WebConfigurationCookie(final DeviceDataObject node) {
        m_DeviceDataObject = node;
    }

    @Override
    public void configure() {
        if (m_DeviceDataObject != null) {
            // A new service is made for each call. Repeated calls still reuse an already open
            // window for the same device and project.
            IConfigureService service = new WebConfigureService();
            service.configure(m_DeviceDataObject);
        }
    }

    /**
     * Always true, so callers treat this cookie as web configuration.
     */
    @Override
    public boolean isWebConfiguration() {
        return true;
    }
    
    /**
     * Gets the device data object.
     * @return the device data object
     */
    public DeviceDataObject getDeviceDataObject() {
        return m_DeviceDataObject;
    }

    /**
     * Sets the device data object.
     * @param node the device data object
     */
    public void setDeviceDataObject(final DeviceDataObject node) {
        m_DeviceDataObject = node;
    }
}
