/*
 * Models a Prodata device that offers three connection kinds (none, Modbus RTU, Modbus TCP) and
 * makes one of them active at a time. The constructor creates one connection object per kind and
 * keeps them in a map, from which callers fetch an instance and pass it back to setConnectionType.
 * Activating a connection detaches this device from the previous one and clears its registered
 * services. It then subscribes to the new connection, lets it set up services on this device and
 * announces the switch as a "ConnectionType" property event. While a connection is active, each
 * property event it fires is re-fired to this device's own listeners with the device as source.
 */
package de.telranix.pasw.device.prodata;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.prodata.modbus.modbusethernet.LegacyConnectionTypeModbusEthernet;
import de.telranix.pasw.device.prodata.modbus.modbusrtu.LegacyConnectionTypeRTU;
import de.telranix.pasw.device.prodata.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.services.IServiceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Device class of a Prodata.
 */
public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {

    /** encoding to be used by the device */
    public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

    /**
     * Fixed set of connection kinds offered; each one has a matching entry in the map filled by
     * the constructor.
     */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None,
            ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);

    /**
     * One static description shared by every Device instance and by getDeviceInformationStatic, so
     * it is available without creating a device.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Null until the first setConnectionType call, so getConnectionType() returns null on a fresh
     * device.
     */
    private IConnectionType m_ConnectionType = null;
    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * One connection object per kind, created per device instance rather than shared between
     * devices.
     */
    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new HashMap<ConnectionTypes, IConnectionType>();

    public Device(final Lookup lookup) {
        super(lookup);

        IConnectionType conType = null;
        // Objects are created up front, so repeated lookups of one kind return the same instance.
        ConnectionTypeNone none = new ConnectionTypeNone();
        this.m_ConnectionTypeMap.put(ConnectionTypes.None, none);

        LegacyConnectionTypeRTU rtu = new LegacyConnectionTypeRTU();
        this.m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, rtu);

        LegacyConnectionTypeModbusEthernet ethernet = new LegacyConnectionTypeModbusEthernet();
        this.m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, ethernet);

        //give connectiontype of an object a chance to get informed for changed properties, and forward it to listeners
        // if necessary
        this.m_PropertyChangeSupport = new PropertyChangeSupport(this);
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
        // Has no parent device; the list of depending devices below is likewise empty.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.<IDevice>emptyList();
    }

    @Override
    public Set<ConnectionTypes> getConnectionTypes() {
        // Returns a read-only view, so callers can't alter the shared static set through it.
        return Collections.unmodifiableSet(Device.CONNECTION_TYPE_SET);
    }

    /** {@inheritDoc} */
    public void setConnectionType(final IConnectionType connectionType) {
        // A null connection type also fails this check, so null throws IllegalArgumentException
        // before the old connection is detached.
        if (! (connectionType instanceof IServiceFactory)) {
            final String msg = "ConnectionType for a ProData must also implement IServiceFactory";
            throw new IllegalArgumentException(msg);
        }
        // Only a previously active connection is detached: removing the listener stops its events
        // being forwarded, and its services are cleared before the new ones are set up.
        if (this.m_ConnectionType != null) {
            this.m_ConnectionType.removePropertyChangeListener(this);
            this.clearRegisteredServices();
        }

        // Subscribed before setupServices, so any events the connection fires during setup are
        // already forwarded to this device's listeners.
        connectionType.addPropertyChangeListener(this);

        // Kept for the change event. Passing the already active object again still re-subscribes
        // and re-runs setup, but PropertyChangeSupport fires nothing because old and new values
        // are the same non-null object.
        final IConnectionType oldConnection = this.m_ConnectionType;
        this.m_ConnectionType = connectionType;

        ((IServiceFactory) this.m_ConnectionType).setupServices(this);
        this.m_PropertyChangeSupport.firePropertyChange("ConnectionType", oldConnection, connectionType);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    public <A extends IConnectionType> A getConnectionType(final ConnectionTypes conType) {
        // A kind with no entry, or null, yields null. The cast is unchecked, so asking for the
        // wrong subtype fails with ClassCastException only where the caller assigns the result.
        return (A) this.m_ConnectionTypeMap.get(conType);
    }

    @Override
    public IConnectionType getConnectionType() {
        return this.m_ConnectionType;
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        // Registration is delegated to PropertyChangeSupport, which carries both the
        // connection-switch events and the forwarded connection events.
        this.m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * foreward changes in sub-objects
     * @param evt internally forwarded from connection changes
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Copies the name and both values but replaces the source with this device, so listeners
        // see the device rather than the connection object as origin.
        final PropertyChangeEvent newEvt = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(),
                evt.getNewValue());
        // PropertyChangeSupport drops the event if old and new values are equal and non-null, just
        // as it would for the original.
        this.m_PropertyChangeSupport.firePropertyChange(newEvt);
    }
}
