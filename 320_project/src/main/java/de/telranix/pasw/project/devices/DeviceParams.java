package de.telranix.pasw.project.devices;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;

import java.util.HashMap;
import java.util.Map;

/**
 * Data store for display parameters of any device for reports and workflows. Derived class can add
 * own members and method to get them to the parameters.
 *
 */
public class DeviceParams {

    /**
     * getParams returns this map itself, so callers see reset() and any change made by others.
     */
    private final Map<String, Object> m_Params = new HashMap<>();

    private final DeviceInformation m_DeviceInfo;

    public DeviceParams(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
        initialSettings();
    }

    /**
     * Get the parameters list as a <Key, Value> pair for this instance.
     *
     * @return parameters as a <code>Map</code> of <Key, Value> pairs.
     */
    public Map<String, Object> getParams() {
        return m_Params;
    }

    /**
     * Method to make a clean reset and after that correctly initialization for the parameters.
     */
    public void reset() {
        m_Params.clear();
        initialSettings();
    }

    /**
     * Method to initialize the parameters with general settings from the device.
     */
    private void initialSettings() {
        // The display name is stored wrapped in bold style markup, not as plain text.
        m_Params.put("deviceName", ExternalReportDataFormatter.formatBold(m_DeviceInfo.getDisplayName()));

        IDevice device = this.m_DeviceInfo.getDevice();
        IDeviceInformation devInfo = device.getDeviceInformation();

        m_Params.put("deviceType", devInfo.getUniqueName());

        m_Params.put("deviceImage", devInfo.getSmallImage().getImage());
        // Assumes the display string starts with "<html>" and drops its first six characters
        // unchecked. "<html><b>A</b>" becomes "<b>A</b>"; a shorter string throws
        // StringIndexOutOfBoundsException.
        String connString = device.getConnectionType().getDisplayConnectionString()
                .substring("<html>".length());
        connString = ExternalReportDataFormatter.formatHtmlBold2Jasper(connString);
        connString = ExternalReportDataFormatter.formatHtmlLineBreak2Jasper(connString);
        connString = ExternalReportDataFormatter.formatHtmlProtectedSpace2Jasper(connString);
        m_Params.put("deviceConnection", connString);
        // Status and info start as the same placeholder text; only the status is bold.
        m_Params.put("deviceStatus",
                ExternalReportDataFormatter.formatBold(Bundle.DeviceParams_UnknownInitialInformation()));
        m_Params.put("deviceInfo", Bundle.DeviceParams_UnknownInitialInformation());
    }
}
