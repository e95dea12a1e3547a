/*
 * Shows "-" unless the device's connection type is connectable. For a connectable device, the
 * enabled flag is mapped to the localized online or offline text, which is computed anew on each
 * getValue call.
 */
package de.telranix.pasw.project.devices.propdetails;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.function.Function;

import org.openide.nodes.PropertySupport;

/**
 * A read-only property showing whether a connectable device is online or offline.
 */
public class ConnModeProperty extends PropertySupport.ReadOnly<String> {

    private final DeviceInformation m_DeviceInfo;

    public ConnModeProperty(String name, String displayName, String shortDescription, DeviceInformation devInfo) {
        super(name, String.class, displayName, shortDescription);
        m_DeviceInfo = devInfo;
    }

    @Override
    public String getValue() throws IllegalAccessException, InvocationTargetException {
        // Turns the enabled flag into its localized online or offline text.
        Function<Boolean, String> toDisplayString = (state) -> {
            return state.booleanValue() ? Bundle.DeviceDataNode_ConnectionMode_Online() : Bundle.DeviceDataNode_ConnectionMode_Offline();
        };
        // A null device information object ends in "-" through both the connectable check and
        // orElseGet.
        Optional<DeviceInformation> devInfoOpt = Optional.ofNullable(m_DeviceInfo);
        return isDeviceConnectable(devInfoOpt) ? devInfoOpt
                .map(DeviceInformation::isEnabled)
                .map(toDisplayString)
                .orElseGet(() -> "-") : "-";
    }

    /**
     * Returns false when the device information, its device or its connection type is null, so any
     * missing link counts as not connectable.
     */
    private boolean isDeviceConnectable(Optional<DeviceInformation> deviceInfo) {
        return deviceInfo
                .map(DeviceInformation::getDevice)
                .map(IDevice::getConnectionType)
                .map(IConnectionType::isConnectable).orElse(false);
    }

}
