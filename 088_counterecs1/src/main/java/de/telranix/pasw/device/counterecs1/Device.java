package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.counterecs1.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.counterecs1.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.counterecs1.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Device. Represents a logical device connected to PASS. The device is setup with a
 * {@link de.telranix.pasw.device.connectiontype.IConnectionType connection type}.
 */
public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {

    /**
     * ECS1 Character-Set.
     */
    private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
    /**
     * Standard Devicetype.
     */
    private static final DeviceSubType DEFAULT_DEVICETYPE = DeviceSubType.ANALYSATOR_SINGLEPHASE;
    /**
     * List with all available connectiontypes.
     */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);
    /**
     * Device Information.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    /**
     * Current active connection type.
     */
    private IConnectionType m_ConnectionType = null;
    /**
     * Change support
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * Map with all possible {@link de.telranix.pasw.device.connectiontype.IConnectionType connection types}.
     */
    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new HashMap<ConnectionTypes, IConnectionType>();

    /**
     * Creates a new device.
     *
     * @param instanceContent Context to lookup instances.
     */
    public Device(final Lookup instanceContent) {
        super(instanceContent);

        // One instance per supported connection type; the keys match CONNECTION_TYPE_SET.
        m_ConnectionTypeMap.put(ConnectionTypes.None, new ConnectionTypeNone());
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, new ConnectionTypeRTU());
        m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, new ConnectionTypeModbusEthernet());

        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Every Modbus service of this counter decodes register data with this order.
     */
    public static ByteOrder getByteOrder() {
        return ByteOrder.BIG_ENDIAN;
    }

    /**
     * Get the character encoding, the ECS-1 used for communication.
     *
     * @return character set
     */
    public static Charset getCharset() {
        return DEVICE_CHARSET;
    }

    public static DeviceSubType getDefDeviceType() {
        return DEFAULT_DEVICETYPE;
    }

    /**
     * The same static instance is shared by all devices of this type.
     */
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    /**
     * Gets the device information for the {@link de.telranix.pasw.device.counterecs1.Device ECS-1}.</br>
     * Statical call.
     *
     * @return IDeviceInformation for ECS-1.
     */
    public static IDeviceInformation getDeviceInformationStatic() {
        return DEVICE_INFORMATION;
    }

    public IDevice dependsOn() {
        // This device never depends on another device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    /**
     * Unmodifiable view; callers cannot change the shared static set.
     */
    public Set<ConnectionTypes> getConnectionTypes() {
        return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
    }

    /**
     * Replaces the active connection type: the old one stops forwarding events and its registered
     * services are cleared before the new one is attached.
     */
    public void setConnectionType(final IConnectionType connType) {
        // The argument must also be an IServiceFactory, because that is how its services get
        // registered. A null argument fails this check too, so it is rejected with
        // IllegalArgumentException before the old type is detached.
        if (!(connType instanceof IServiceFactory)) {
            final String msg = "ConnectionType for a ECS1-counter must also implement IServiceFactory";
            throw new IllegalArgumentException(msg);
        }
        if (m_ConnectionType != null) {
            m_ConnectionType.removePropertyChangeListener(this);
            clearRegisteredServices();
        }

        connType.addPropertyChangeListener(this);
        m_ConnectionType = connType;

        ((IServiceFactory)m_ConnectionType).setupServices(this);
        // With null as the old value, PropertyChangeSupport always fires, even if the same
        // connection type is set again.
        m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connType);
    }

    /**
     * Returns the instance created in the constructor, or null for a type outside the three mapped
     * ones. The cast to A is unchecked, so a wrong type argument only fails with
     * ClassCastException where the caller assigns the result.
     */
    public <A extends IConnectionType> A getConnectionType(final ConnectionTypes conType) {
        return (A)m_ConnectionTypeMap.get(conType);
    }

    public IConnectionType getConnectionType() {
        return m_ConnectionType;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        final PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }
}
