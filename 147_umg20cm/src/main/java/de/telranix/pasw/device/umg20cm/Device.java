/*
 * Models a UMG20CM device that offers three connection types: none, Modbus RTU and Modbus TCP. It
 * keeps one instance of each in a map and tracks which one is active. Switching the active type
 * unhooks the previous one, clears the registered services, has the new type set up services on
 * this device as an IServiceFactory, and then fires a "ConnectionType" change. Events from the
 * active type are re-fired with this device as their source, so listeners need only register on
 * the device.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg20cm.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg20cm.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg20cm.noneconnection.ConnectionTypeNone;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {

    /**
     * Reported by getConnectionTypes; it lists the same three types the constructor places in
     * m_ConnectionTypeMap.
     */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);
    /**
     * Shared by every instance; the instance and static accessors both return this one object.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Stays null until setConnectionType is first called, because the constructor fills the map
     * but selects no type.
     */
    private IConnectionType m_ConnectionType = null;
    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * Keyed by each instance's own getConnectionType() value, so two instances reporting the same
     * value would leave only the later one in the map.
     */
    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new EnumMap<ConnectionTypes, IConnectionType>(ConnectionTypes.class);

    public Device(Lookup lookup) {
        super(lookup);

        IConnectionType conType = new ConnectionTypeNone();
        m_ConnectionTypeMap.put(conType.getConnectionType(), conType);
        conType = new ConnectionTypeRTU();
        m_ConnectionTypeMap.put(conType.getConnectionType(), conType);
        conType = new ConnectionTypeModbusEthernet();
        m_ConnectionTypeMap.put(conType.getConnectionType(), conType);

        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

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
    public void setConnectionType(IConnectionType connectionType) {
        // Null also fails this check. When it fails, nothing has been changed and no event is fired.
        if (!(connectionType instanceof IServiceFactory)) {
            String msg = "ConnectionType for a UMG20CM must also implement IServiceFactory";
            throw new IllegalArgumentException(msg);
        }
        // The old type is detached first so its events stop being forwarded and its services do
        // not stay registered. Passing the already active instance again removes and re-adds the
        // listener and rebuilds the services.
        if (m_ConnectionType != null) {
            m_ConnectionType.removePropertyChangeListener(this);
            clearRegisteredServices();
        }
        connectionType.addPropertyChangeListener(this);

        // The old value is captured before it is overwritten so the event can carry both values.
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so re-setting the same instance sends no event.
        IConnectionType oldConnection = m_ConnectionType;
        m_ConnectionType = connectionType;

        final IServiceFactory factory = (IServiceFactory) m_ConnectionType;
        factory.setupServices(this);

        m_PropertyChangeSupport.firePropertyChange("ConnectionType", oldConnection, connectionType);
    }

    @Override
    public <A extends IConnectionType> A getConnectionType(ConnectionTypes conType) {
        // The cast is unchecked, so a wrong A is only detected at the caller as a
        // ClassCastException. A type not present in the map yields null.
        return (A) m_ConnectionTypeMap.get(conType);
    }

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

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the source is replaced; the name and both values pass through, and an event whose
        // old and new values are equal and non-null is dropped by firePropertyChange.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }
}
