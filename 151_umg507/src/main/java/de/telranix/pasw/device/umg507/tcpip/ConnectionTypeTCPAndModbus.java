/*
 * Describes a connection that reaches a device over Modbus TCP and, alongside it, over a Telnet
 * service, adding a Telnet port and timeout to the settings of the Modbus Ethernet base. The two
 * Telnet settings are kept as registered configuration elements. They are written after the base
 * parameters in the connection string and read back in the same order. The object listens to both
 * services' property events and keeps each service's last connection state. It combines these into
 * one overall state and re-fires every event with itself as source.
 */
package de.telranix.pasw.device.umg507.tcpip;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.umg507.tcpip.telnet.TelnetService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Connection type ModBus + Telnet
 */
public class ConnectionTypeTCPAndModbus extends AbstractBaseConnTypeModbusEthernet
        implements IConnectionTypeTCPAndModbus, PropertyChangeListener, IServiceFactory {

    
    private static final ConnectionTypes CONNTYPE_MODTCP = ConnectionTypes.TCPAndModbus;
    /**
     * Maps each config item to a function that renders its display text for a given connection.
     * Items not added here come out as an empty string from getConfigItem.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeTCPAndModbus> CONFIG_STRING_MAP;
    private static final Supplier<String> SUPPLIER_CONNTYPE_NAME = CONNTYPE_MODTCP::getTranslation;
    private final static int DEFAULT_PORT_TELNET = 1239;
    private static final String PROPNAME_IPPORT_TELNET = "PROP_IPPORT_TELNET";
    private static final String PROPNAME_TIMEOUT_TELNET = "PROP_TIMEOUT_TELNET";
    private static final IServiceRegistrator SERVICE_REGISTRATOR = ServiceRegistrator.getInstance();

    private final Element<Integer> m_IpPortTelnet;
    private final Element<Integer> m_TimeOutTelnet;
    
    /**
     * Each state stays ConnectionUnknown until propertyChange receives a ConnectionState event
     * from the matching service.
     */
    private ConnectionState m_ConnectionStateModbus = ConnectionState.ConnectionUnknown;
    private ConnectionState m_ConnectionStateTelnet = ConnectionState.ConnectionUnknown;
    

    static {
        ConnPropDisplayNameMap<IConnectionTypeTCPAndModbus> itemStringMap = new ConnPropDisplayNameMap<>();
        
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> SUPPLIER_CONNTYPE_NAME.get());
        itemStringMap.addConfigItem(ConnectionConfigItem.HostName, IConnectionTypeTCPAndModbus::getHostName);
        itemStringMap.addConfigItem(ConnectionConfigItem.IPPort, connType -> String.format("%d", connType.getPortNumber()));
        itemStringMap.addConfigItem(ConnectionConfigItem.ModbusSlaveAddr, connType -> String.format("%d", connType.getSlaveAddress()));
        itemStringMap.addConfigItem(ConnectionConfigItem.MaxRetryCount, connType -> String.format("%d", connType.getMaxRetryCount()));
        itemStringMap.addConfigItem(ConnectionConfigItem.TimeOut, connType -> String.format("%d", connType.getTimeout()));
        
        CONFIG_STRING_MAP = itemStringMap;
    }

    public ConnectionTypeTCPAndModbus() {
        // Each element is created and then registered with the base class. The Telnet timeout
        // defaults to 10000, matching the fallback used in setConnParameters.
        m_IpPortTelnet = createElement(PROPNAME_IPPORT_TELNET, DEFAULT_PORT_TELNET);
        registerElement(m_IpPortTelnet);
        m_TimeOutTelnet = createElement(PROPNAME_TIMEOUT_TELNET, 10000);
        registerElement(m_TimeOutTelnet);
    }
    
    @Override
    public boolean validateSettings(List<String> errList) {
        boolean result = super.validateSettings(errList);
        // Because of the short-circuit, the Telnet check only runs when the base validation
        // passed, so a failing base adds no Telnet errors to errList.
        result = result && TelnetValidator.validateSettings(this, errList);
        return result;
    }

    
    @Override
    public IConnectionTypeDescr getConnectionType() {
        return CONNTYPE_MODTCP;
    }

    @Override
    public boolean isConnectable() {
        // Connectable only with a non-empty host name and a non-zero slave address; the Telnet
        // settings play no part here.
        boolean result = !Strings.isNullOrEmpty(getHostName());
        result = result && getSlaveAddress() != 0;
        return result;
    }

    @Override
    public ConnectionState getConnectionState() {
        ConnectionState result = ConnectionState.ConnectionUnknown;
        
        // Precedence is Failed, then Connected, then Disconnected. For example, Modbus Connected
        // with Telnet Failed yields ConnectionFailed, and Modbus Unknown with Telnet Disconnected
        // yields Disconnected. The result stays Unknown only when neither service reported one of
        // these three states.
        if(ConnectionState.ConnectionFailed.equals(m_ConnectionStateModbus) ||
           ConnectionState.ConnectionFailed.equals(m_ConnectionStateTelnet)) {
            result = ConnectionState.ConnectionFailed;
        } else if(ConnectionState.Connected.equals(m_ConnectionStateModbus) ||
                  ConnectionState.Connected.equals(m_ConnectionStateTelnet)) {
            result = ConnectionState.Connected;
        } else if(ConnectionState.Disconnected.equals(m_ConnectionStateModbus) ||
                  ConnectionState.Disconnected.equals(m_ConnectionStateTelnet)) {
            result = ConnectionState.Disconnected;
        }
        
        return result;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
        
        // Appended after the base parameters, port first and timeout second; setConnParameters
        // depends on this order when it reads the string back.
        result.add(String.format("%d", getTelnetIpPort()));
        result.add(String.format("%d", getTelnetTimeout()));
        
        return Collections.unmodifiableList(result);
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        super.setConnParameters(componentIterator, eleSetter);
        
        // A missing trailing component falls back to its default, so strings without Telnet parts
        // still load. A non-numeric component makes Integer.parseInt throw NumberFormatException.
        int telnetIPPort = componentIterator.hasNext() ? Integer.parseInt(componentIterator.next()) : DEFAULT_PORT_TELNET;
        this.getTelnetIpPortConfig().setInitialValue(telnetIPPort);
        
        int telnetTimeOut = componentIterator.hasNext() ? Integer.parseInt(componentIterator.next()) : 
                                                          10000;
        this.getTelnetTimeoutConfig().setInitialValue(telnetTimeOut);
    }

    @Override
    public String getDisplayConnectionString() {
        // Shows only the type name, host and slave address; the Telnet port and timeout do not
        // appear in this display string.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", 
                             ConnectionTypes.TCPAndModbus.getTranslation(), Bundle.Device_ModbusHostIP(),
                             getHostName(),  Bundle.Device_DeviceAddress(), getSlaveAddress());
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems() {
        return CONFIG_STRING_MAP.getConfigItems();
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem) {
        return CONFIG_STRING_MAP.getMappedValue(configItem, this).orElse("");
    }

    @Override
    @SuppressWarnings("OverriddenMethodCallDuringObjectConstruction")
    public void propertyChange(PropertyChangeEvent evt) {
        
        // Every event is re-fired with this connection as source, state change or not, so
        // listeners of the connection see the events of both services.
        PropertyChangeEvent forwardedEvent = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        
        if("ConnectionState".equals(evt.getPropertyName()))
        {
            // The source type decides which service's state is updated. The new value is cast, so
            // a ConnectionState event must carry a ConnectionState or null.
            if(evt.getSource() instanceof TelnetService)
            {
                m_ConnectionStateTelnet = (ConnectionState) evt.getNewValue();
            }
            if(evt.getSource() instanceof IModbusService)
            {
                m_ConnectionStateModbus = (ConnectionState) evt.getNewValue();
            }
        }
        getPropertyChangeSupport().firePropertyChange(forwardedEvent);
    }

    @Override
    @SuppressWarnings("OverriddenMethodCallDuringObjectConstruction")
    public void setupServices(IDevice device) {
        // Service setup for the device is delegated entirely to the shared registrator instance.
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public int getTelnetTimeout() {
        return m_TimeOutTelnet.getValue();

    }

    @Override
    public Element<Integer> getTelnetTimeoutConfig() {
        return m_TimeOutTelnet;
    }

    @Override
    public int getTelnetIpPort() {
        return m_IpPortTelnet.getValue();
    }

    @Override
    public Element<Integer> getTelnetIpPortConfig() {
        return m_IpPortTelnet;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConnectionTypeTCPAndModbus other = (ConnectionTypeTCPAndModbus) obj;

        // Instances are equal only when the base settings compare equal and both the Telnet port
        // and the Telnet timeout match.
        boolean result = super.compareSettings(other);
        result &= this.getTelnetIpPort() == other.getTelnetIpPort();
        result &= this.getTelnetTimeout() == other.getTelnetTimeout();
        return result;
    }
    

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whatever settings are compared, because
        // equal objects always share it.
        return 0;
    }

    @Override
    public List<Integer> getNeededPorts() {
        // The Modbus port comes first and the Telnet port second; the list grows past its initial
        // capacity.
        final List<Integer> ports = new ArrayList<>(1);

        ports.add(getPortNumber());
        ports.add(getTelnetIpPort());
        return ports;
    }

    @Override
    public String getSortKey(int index) {
        String result;
        switch(index) {
            // Index 0 sorts by host, then by zero-padded port, e.g. host "dev" with port 502 gives
            // "dev|000502". Index 1 sorts by slave address, e.g. 7 gives "0007". Any other index
            // gives an empty key.
            case 0: result = String.format("%s|%06d", getHostName(), getPortNumber()); break;
            case 1: result = String.format("%04d", getSlaveAddress()); break;
            default: result = "";
        }
        return result;
    }
    
    @Override
    public Optional<String> getSocketFactoryType()
    {
        // No socket factory type is named for this connection, so callers always receive an empty
        // Optional.
        return Optional.empty();
    }

}
