/*
 * Captures the device's connection type once, at construction. getValue returns the type object
 * itself, while getConnectionDisplayString gives its display text for rendering.
 */
package de.telranix.pasw.project.devices.propdetails;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.openide.nodes.PropertySupport;

public class ConnectionTypeProperty extends PropertySupport.ReadOnly<IConnectionType> {

    private final IConnectionType m_ConnectionType;

    public ConnectionTypeProperty(String name, String displayName, String shortDescription, DeviceInformation deviceInfo) {
        super(name, IConnectionType.class, displayName, shortDescription);
        // deviceInfo must not be null. A null device leaves the type null.
        Optional<IDevice> device = Optional.ofNullable(deviceInfo.getDevice());
        m_ConnectionType = device.map(IDevice::getConnectionType).orElse(null);
    }

    public IConnectionType getConnectionType() {
        return m_ConnectionType;
    }

    public String getConnectionDisplayString() {
        // A device without a connection type shows an empty string.
        return m_ConnectionType == null ? "" : m_ConnectionType.getDisplayConnectionString();
    }

    @Override
    public IConnectionType getValue() throws IllegalAccessException, InvocationTargetException {
        return getConnectionType();
    }

}
