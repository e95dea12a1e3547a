/*
 * Exposes one connection-configuration entry of a device as a JavaFX string property. It is
 * refreshed by updateValue, which the constructor calls once and which must run on the FX
 * application thread.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;

import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;

/**
 * SimpleStringProperty that represents the configured connection-config-parts
 * of a device.
 *
 * @see {@link ConnectionConfigItem}.
 */
public class ConnectionConfigPartsStringPropertyFX extends SimpleStringProperty
{

    private final DeviceInformation m_DeviceInfo;
    private final ConnectionConfigItem m_ConnCfgItem;

    public ConnectionConfigPartsStringPropertyFX(final DeviceInformation devInfo, final ConnectionConfigItem part)
    {
        m_DeviceInfo = devInfo;
        m_ConnCfgItem = part;

        updateValue();
    }

    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";

        // Any missing link, from device info through device and connection type to the item value
        // itself, yields an empty string rather than null, so bound views never get null from this
        // path.
        Optional<IConnectionType> connType = Optional.ofNullable(m_DeviceInfo)
                .map(DeviceInformation::getDevice)
                .map(IDevice::getConnectionType);

        final String res = connType
                .map(ct -> ct.getConfigItem(m_ConnCfgItem))
                .orElse("");

        setValue(res);
    }
}
