/*
 * Exposes one connection-configuration entry of a device as an integer JavaFX property, reading
 * its text from the device's connection type and parsing it.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;

import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleIntegerProperty;

/**
 * SimpleIntegerProperty that represents the configured connection-config-parts
 * of a device.
 *
 * @see {@link ConnectionConfigItem}.
 */
public class ConnectionConfigPartsIntegerPropertyFX extends SimpleIntegerProperty
{

    private final DeviceInformation m_DeviceInfo;
    private final ConnectionConfigItem m_ConnCfgItem;

    public ConnectionConfigPartsIntegerPropertyFX(DeviceInformation devInfo, ConnectionConfigItem part)
    {
        m_DeviceInfo = devInfo;
        m_ConnCfgItem = part;

        updateValue();

    }

    public final void updateValue()
    {
        assert Platform.isFxApplicationThread() : "FX THREAD REQUIRED";

        // A null device info, device or connection type, or a null config item, collapses the
        // chain to an empty string instead of failing.
        Optional<IConnectionType> connType = Optional.ofNullable(m_DeviceInfo)
                .map(DeviceInformation::getDevice)
                .map(IDevice::getConnectionType);

        final String res = connType
                .map(ct -> ct.getConfigItem(m_ConnCfgItem))
                .orElse("");

        // An empty result is passed as null, which IntegerProperty stores as 0. Text that is not a
        // decimal integer makes Integer.valueOf throw NumberFormatException.
        setValue(Strings.isNullOrEmpty(res) ? null : Integer.valueOf(res));
    }
}
