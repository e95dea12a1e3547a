/*
 * Provides the Ethernet-specific base for Modbus clients: each instance keeps an identifying
 * string, and subclasses supply how to connect through a TCP connect helper. ensureConnection
 * links a device to that step: it reads the device's connection type, gets a helper for it from
 * ConnectHelperFactory, and has the subclass make sure it is connected before returning the
 * connection type.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.clients;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.clients.AbstractModbusBaseClient;
import de.telranix.pasw.device.impl.modbus.modbusethernet.connectionprovider.ConnectHelperFactory;

import java.io.IOException;

/**
 * Client for Modbus over ethernet
 */
public abstract class AbstractModbusEthernetBaseClient extends AbstractModbusBaseClient {
    
    private final String m_IdString;
    
    /**
     * Constructor
     * @param idString    string to identify this instance
     */
    public AbstractModbusEthernetBaseClient(String idString) {
        m_IdString = idString;
    }

    /**
     * @return the idString.
     */
    protected String getIdString() {
        return m_IdString;
    }

    protected abstract void connect(IConnectHelperTCP connHelper) throws IOException;
    
    protected abstract void makeSureConnected(IConnectHelperTCP connHelper) throws IOException;
    
    protected IConnectionTypeModbusBaseTCP ensureConnection(IDevice device) throws IOException {
        IConnectionType connType = device.getConnectionType();
        // The assert is only checked when assertions are enabled; otherwise a wrong connection
        // type fails on the cast below with a ClassCastException.
        assert connType instanceof IConnectionTypeModbusBaseTCP : String.format("connection type must be instance of '%s'", IConnectionTypeModbusBaseTCP.class.getName());
        IConnectionTypeModbusBaseTCP connTypeTCP = (IConnectionTypeModbusBaseTCP)connType;
        // A new helper is looked up on every call, so the socket creation mode configured on the
        // connection type at that moment decides how sockets are made.
        IConnectHelperTCP connHelper = ConnectHelperFactory.findProvider(connTypeTCP);
        // Connecting happens before the connection type is returned, so callers can use it for
        // requests straight away.
        makeSureConnected(connHelper);
        return connTypeTCP;
    }
    
}
