package de.telranix.pasw.device.umg96rm;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96rm.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96rm.modbus.usb.ConnectionTypeUSB;
import de.telranix.pasw.device.umg96rm.noneconnection.ConnectionTypeNone;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * The Device Class of the UMG96RM device.
 */
public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {

    /**
     * This device's character set.
     */
    public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
    /**
     * A constant set of connection types that are supported by the device
     */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET;
    /**
     * One shared instance serves every device, since the information is the same for all UMG96RM
     * devices.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    /**
     * The current connection used for communication with the device
     */
    private IConnectionType m_ConnectionType = null;
    /**
     * Support class for property changes
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * A map of all supported connection types
     */
    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new EnumMap<>(ConnectionTypes.class);

    static {
        // Must list exactly the keys the constructor puts into m_ConnectionTypeMap, or callers are
        // offered types with no instance behind them.
        CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP, ConnectionTypes.ModbusTCPDirect, ConnectionTypes.USBSerial);
    }

    /**
     * Each device gets its own instance of every supported connection type;
     * getConnectionType(ConnectionTypes) hands out these instances, not new ones.
     */
    public Device(Lookup lookup) {
        super(lookup);
        IConnectionType conType = null;

        conType = new ConnectionTypeNone();
        m_ConnectionTypeMap.put(ConnectionTypes.None, conType);

        conType = new ConnectionTypeRTU();
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, conType);

        conType = new ConnectionTypeModbusEthernet();
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, conType);

        conType = new ConnectionTypeModbusEthernetDirect();
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCPDirect, conType);

        conType = new ConnectionTypeUSB();
        m_ConnectionTypeMap.put(ConnectionTypes.USBSerial, conType);

        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    public static IDeviceInformation getDeviceInformationStatic() {
        return DEVICE_INFORMATION;
    }

    /**
     *
     * @return always null
     */
    @Override
    public IDevice dependsOn() {
        return null;
    }

    /**
     *
     * @return always an empty list
     */
    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    /**
     *
     * @return the list of supported ConnectionTypes
     */
    @Override
    public Set<ConnectionTypes> getConnectionTypes() {
        // The unmodifiable view keeps callers from altering the static set shared by all devices.
        return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
    }

    /**
     * Sets the current connection type to use. Performs checks and setups for
     * various internal dependencies.
     *
     * @param connectionType the connection type to set
     * @throws IllegalArgumentException if the given connection type does not
     * implement IServiceFactory
     */
    @Override
    public void setConnectionType(IConnectionType connectionType) {
        // Detach the old connection type first, so its later events are no longer re-fired by this
        // device and its services are cleared before the new ones are set up.
        if (m_ConnectionType != null) {
            m_ConnectionType.removePropertyChangeListener(this);
            clearRegisteredServices();
        }

        if (connectionType != null) {
            connectionType.addPropertyChangeListener(this);
        }
        m_ConnectionType = connectionType;

        // A null argument also ends up here, because instanceof is false for null.
        if (!(m_ConnectionType instanceof IServiceFactory)) {
            final String msg = "ConnectionType for a UMG96RM must also implement IServiceFactory";
            throw new IllegalArgumentException(msg);
        }
        ((IServiceFactory) m_ConnectionType).setupServices(this);
        // With null as the old value the event fires on every call, even when the same connection
        // type is set again.
        m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
    }

    /**
     * Returns the registered connection type of the requested type.
     *
     * @param <A> an implementation of IConnectionType
     * @param conType the requested connection type
     * @return returns the connection type
     */
    @Override
    public <A extends IConnectionType> A getConnectionType(ConnectionTypes conType) {
        // Unchecked cast: a caller expecting the wrong subtype gets a ClassCastException at its
        // own assignment. A type not in the map returns null.
        return (A) m_ConnectionTypeMap.get(conType);
    }

    /**
     * Returns the registered connectiontype for this device
     *
     * @return the registered IConnectionType or null if not set
     */
    @Override
    public IConnectionType getConnectionType() {
        return m_ConnectionType;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Listens to the changes of the connection type and fires each event again
     * with this device as its source.
     *
     * @param evt the change event from the connection type
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event is re-created with this device as its source, so listeners never see the
        // connection type. The property name passes through unchanged, so listeners registered by
        // name here must use the connection type's property names.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }
}
