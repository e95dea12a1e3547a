package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;

import java.util.Optional;

import javafx.beans.property.SimpleStringProperty;

/**
 * Property instance representing exactly one configuration item (i.e. cell in
 * property sheet) of {@code IDevice} instance's {@code IConnectionType}
 * object's config items list.
 */
public class ConnectionConfigPartsPropertyFX extends SimpleStringProperty
{
    private final DeviceInformation m_DeviceInfo;
    private final ConnectionConfigItem m_ConnCfgItem;

    /**
     * Service CTOR.
     * @param devInfo Device information currently under inspection.
     * @param part Actual configuration item to display property sheet cell for.
     */
    public ConnectionConfigPartsPropertyFX(DeviceInformation devInfo, ConnectionConfigItem part)
    {
        m_DeviceInfo = devInfo;
        m_ConnCfgItem = part;
    }

    /**
     * Update value from the device's connection type config items; clears
     * the value if there is no device or connection type.
     */
    public void updateValue()
    {
        // Each map stops at the first null, so missing device info, device or connection type
        // gives an empty Optional.
        Optional<IConnectionType> connType = Optional
                .ofNullable(m_DeviceInfo)
                .map(DeviceInformation::getDevice)
                .map(IDevice::getConnectionType);
        // A null config item also becomes empty here, so the cell shows "" and never null.
        String res = connType.map(ct -> ct.getConfigItem(m_ConnCfgItem)).orElse("");
        setValue(res);
    }
}
