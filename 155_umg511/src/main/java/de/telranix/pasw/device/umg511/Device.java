/*
 * Models one measuring device that can use one of five connection kinds, each built once in the
 * constructor and kept in a map keyed by ConnectionTypes. A caller fetches an instance with
 * getConnectionType(ConnectionTypes) and activates it through setConnectionType. That connection
 * then sets up the device's services, and the device subscribes to its property changes. Those
 * changes are re-fired with the device as source, so listeners registered here see both the
 * ConnectionType switch and every change of the active connection.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg511.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg511.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg511.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg511.tcpip.ConnectionType;
import de.telranix.pasw.device.umg511.tcpip.ConnectionTypeSecure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {

    /**
     * The kinds reported by getConnectionTypes; the constructor puts an entry for each of them
     * into m_ConnectionTypeMap, so a lookup of any of these keys finds an instance.
     */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET =
        EnumSet.of(ConnectionTypes.None,
            ConnectionTypes.TCPHost,
            ConnectionTypes.TCPHostSecure,
            ConnectionTypes.ModbusRTU,
            ConnectionTypes.ModbusTCP);

    private final PropertyChangeSupport      m_PropertyChangeSupport;

    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap;

    /**
     * The active connection, null until setConnectionType is called; any IConnectionType that is
     * also an IServiceFactory is accepted, not only the map entries.
     */
    private IConnectionType m_ConnectionType = null;

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * One instance per kind, so repeated lookups of the same kind return the same object.
     */
    public Device() {
        m_ConnectionTypeMap = new HashMap<ConnectionTypes, IConnectionType>();
        Object c;

        c = new ConnectionTypeNone();
        m_ConnectionTypeMap.put(ConnectionTypes.None, (IConnectionType) c);

        c = new ConnectionType();
        m_ConnectionTypeMap.put(ConnectionTypes.TCPHost, (IConnectionType) c);

        c = new ConnectionTypeSecure();
        m_ConnectionTypeMap.put(ConnectionTypes.TCPHostSecure, (IConnectionType) c);

        c = new ConnectionTypeRTU();
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, (IConnectionType) c);

        c = new ConnectionTypeModbusEthernet();
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, (IConnectionType) c);

        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    /**
     * Static access point for device information.
     *
     * @return Device information
     */
    public static IDeviceInformation getDeviceInformationStatic() {
        return DEVICE_INFORMATION;
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    @Override
    public Set<ConnectionTypes> getConnectionTypes() {
        return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
    }

    @Override
    public void setConnectionType(final IConnectionType connectionType) {
        // Detaching the previous connection first stops its events from being forwarded and drops
        // the services registered through it before the new connection sets up its own.
        if (m_ConnectionType != null) {
            m_ConnectionType.removePropertyChangeListener(this);
            clearRegisteredServices();
        }

        if (connectionType != null) {
            connectionType.addPropertyChangeListener(this);
        }

        m_ConnectionType = connectionType;

        // The new connection must implement IServiceFactory; null fails this check too and throws,
        // after the field and listener have already been updated.
        if (m_ConnectionType instanceof IServiceFactory) {
            ((IServiceFactory) m_ConnectionType).setupServices(this);
        } else {
            throw new IllegalArgumentException("ConnectionType for a UMG604 must also implement IServiceFactory");
        }

        // With a null old value PropertyChangeSupport fires on every call, even when the same
        // connection is set again.
        m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
    }

    @Override
    public <A extends IConnectionType> A getConnectionType(final ConnectionTypes connectionType) {
        // Returns the prebuilt instance, or null for null or an unmapped key; the cast to A is
        // unchecked, so asking for the wrong subtype fails with ClassCastException where the
        // caller assigns the result.
        return (A) m_ConnectionTypeMap.get(connectionType);
    }

    @Override
    public IConnectionType getConnectionType() {
        return m_ConnectionType;
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener propertyChangeListener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener propertyChangeListener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, propertyChangeListener);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Propagate ConnectionType events to provide a single access point for all property changes:

        final PropertyChangeEvent newEvent = new PropertyChangeEvent(this,
            evt.getPropertyName(),
            evt.getOldValue(),
            evt.getNewValue());

        // The copy keeps the name and values but names this device as source;
        // PropertyChangeSupport drops it when old and new values are equal and both non-null.
        m_PropertyChangeSupport.firePropertyChange(newEvent);
    }
}
