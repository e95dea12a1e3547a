/*
 * Base for Ethernet Modbus clients; it keeps an identifying string and a lazily resolved socket
 * address. Subclasses supply connect and makeSureConnected. ensureConnection reads the device's
 * TCP-based connection type, gets a connect helper from ConnectHelperFactory and passes it to
 * makeSureConnected, which decides whether to reconnect.
 */
package de.telranix.pasw.device.modbus.modbusethernet.clients;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.modbus.clients.AbstractModbusBaseClient;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.ConnectHelperFactory;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.IConnectHelperTCP;

import java.io.IOException;
import java.net.InetSocketAddress;

public abstract class AbstractModbusEthernetBaseClient extends AbstractModbusBaseClient {

    /**
     * Resolved on first request and reused afterwards.
     */
    private InetSocketAddress m_Address;
    private final String m_IdString;

    public AbstractModbusEthernetBaseClient(final String idString) {
        m_IdString = idString;
    }

    protected String getIdString() {
        return m_IdString;
    }

    /**
     * Only the first helper passed in decides the address; later calls return the cached one,
     * whatever helper they pass.
     */
    protected InetSocketAddress getInetSocketAddress(IConnectHelperTCP connectHelper) {
        if (m_Address == null) {
            m_Address = connectHelper.createInetSocketAddress();
        }
        return m_Address;
    }

    protected abstract void connect(IConnectHelperTCP connectHelper) throws IOException;
    protected abstract void makeSureConnected(IConnectHelperTCP connectHelper) throws IOException;

    /**
     * Checks the current connection and estabilsh the socket connection if not
     * established.
     *
     * @param device
     *            the <code>IDevice</code>
     * @throws IOException
     *             on I/O errors
     */
    protected IConnectionTypeModbusBaseTCP ensureConnection(IDevice device) throws IOException {

        final IConnectionType connType = device.getConnectionType();
        // Takes effect only with assertions enabled; otherwise a wrong type fails at the cast with
        // ClassCastException.
        assert(connType instanceof IConnectionTypeModbusBaseTCP) :
            String.format("connection type must be instance of '%s'", IConnectionTypeModbusBaseTCP.class.getName());
        final IConnectionTypeModbusBaseTCP connTypeTCP = (IConnectionTypeModbusBaseTCP) connType;

        // The factory returns null for connection types that are not Ethernet, and that null goes
        // on to makeSureConnected.
        final IConnectHelperTCP connHelper = ConnectHelperFactory.findProvider(connTypeTCP);
        makeSureConnected(connHelper);

        // Returned so that callers can read settings such as timeout or protocol flags without
        // casting again.
        return connTypeTCP;

    }

}
