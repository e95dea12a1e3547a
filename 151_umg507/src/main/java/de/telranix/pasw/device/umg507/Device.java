/*
 * Describes a device with inputs L1, L2 and L3 and manages how it connects. The constructor builds
 * one connection object for each supported connection type. A caller fetches one of them with
 * getConnectionType(ConnectionTypes) and makes it active with setConnectionType, which lets it set
 * up this device's services. Events from the active connection are passed on to this device's own
 * listeners with the device as their source.
 */
package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg507.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg507.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg507.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg507.tcpip.ConnectionType;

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
 * Device class for devices of type UMG507.
 */
public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {
    /**
     * The same three inputs appear in INPUTARRAY in the fixed order L1, L2, L3, for code that
     * needs index-based access.
     */
    public static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    public static final Input[] INPUTARRAY = new Input[]{Input.L1, Input.L2, Input.L3};
    public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
    /**
     * Each of these four types gets an entry in m_ConnectionTypeMap in the constructor; a type
     * added here without a map entry makes getConnectionType(ConnectionTypes) return null for it.
     */
    private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(
            ConnectionTypes.None,
            ConnectionTypes.ModbusRTU,
            ConnectionTypes.ModbusTCP,
            ConnectionTypes.TCPAndModbus
            );
    /**
     * One instance is shared by every Device and returned by both the instance getter and the
     * static getter.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * Stays null until setConnectionType is first called, so getConnectionType() returns null
     * before that.
     */
    private IConnectionType m_ConnectionType = null;
    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * Filled per device, so two devices never share a connection object; the entries are never
     * replaced after construction.
     */
    private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new HashMap<ConnectionTypes, IConnectionType>();

    public Device(Lookup lookup) {
        super(lookup);
        IConnectionType conType = null;
        
        {//None
            ConnectionTypeNone none = new ConnectionTypeNone();
            m_ConnectionTypeMap.put(ConnectionTypes.None, none);
        }
        {//Modbus RTU
            ConnectionTypeRTU rtu = new ConnectionTypeRTU();
            m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, rtu);
        }
        {
            ConnectionTypeModbusEthernet ethernet = new ConnectionTypeModbusEthernet();
            m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, ethernet);
        }
        { // TCP And Modbus
            ConnectionType type = new ConnectionType();
            m_ConnectionTypeMap.put(ConnectionTypes.TCPAndModbus, type);
        }
        
        // No listener can register before the constructor ends, so no event is missed while the
        // map is being filled.
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
    
    public static IDeviceInformation getDeviceInformationStatic(){
        return DEVICE_INFORMATION;
    }

    /**
     * This device depends on no other device.
     */
    public IDevice dependsOn() {
        return null;
    }

    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    public Set<ConnectionTypes> getConnectionTypes() {
        return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
    }

    /**
     * A null or non-IServiceFactory argument is rejected before any state changes, so the previous
     * connection stays active. The previous connection stops forwarding events and its services
     * are cleared before the new one sets up its own. The event's old value is null, so
     * PropertyChangeSupport always fires it, even when the same object is passed again.
     */
    public void setConnectionType(IConnectionType connectionType) {
        if (!(connectionType instanceof IServiceFactory)){
            throw new IllegalArgumentException("ConnectionType for a UMG507 must also implement IServiceFactory");
        }
        if (this.m_ConnectionType != null){
            this.m_ConnectionType.removePropertyChangeListener(this);
            this.clearRegisteredServices();
        }
        connectionType.addPropertyChangeListener(this);
        this.m_ConnectionType = connectionType;
        ((IServiceFactory)this.m_ConnectionType).setupServices(this);
        this.m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
    }

    /**
     * The cast is unchecked: asking for ModbusRTU and assigning the result to
     * ConnectionTypeModbusEthernet fails with ClassCastException at the caller. This lookup does
     * not change the active connection.
     */
    public <A extends IConnectionType> A getConnectionType(ConnectionTypes conType) {
        return (A)m_ConnectionTypeMap.get(conType);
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

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Wraps the event with this device as its source and the same name and values;
     * PropertyChangeSupport drops it when the old and new values are equal and not null.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }
}
