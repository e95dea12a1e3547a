/*
 * Connects a device's Modbus-over-Ethernet service to a lazily built client and tracks the
 * connection state it reports. makeSureConnected is the entry point: on first use it moves the
 * state through ConnectionTest to Connected, and it fetches the client from getModbusConnection.
 * That method asks ModbusEthernetFactory for a client once and caches it. close undoes both caches
 * so the next call reconnects from scratch. A failed connect leaves the caches unset, reports
 * ConnectionFailed and rethrows.
 */
package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusClient;
import de.telranix.pasw.device.modbus.modbusethernet.factory.ModbusEthernetFactory;
import de.telranix.pasw.device.modbus.services.BaseModbusService;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class for Modbus services for modbus over ethernet. The base modbus
 * service handles the creation and closing of the socket.
 */
public abstract class BaseEthernetModbusService extends BaseModbusService {

    /**
     * Shared communication logger; each message is wrapped in a CommunicationLogMessage so that it
     * names the device.
     */
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

    /**
     * Client cached across calls; only close resets it, and it is built on first demand.
     */
    private IModbusClient m_ModbusEthernet = null;

    public BaseEthernetModbusService(IDevice device, String executorNamePrefix) {
        super(device, executorNamePrefix);
    }

    /**
     * @return instance of accessor to connect on modbus
     * @throws IOException
     *             on I/O errors
     */
    @Override
    public IModbus getModbusConnection() throws IOException {
        final IConnectionType connType = getDevice().getConnectionType();
        // Checked only when assertions are enabled; otherwise a wrong type fails at the cast below
        // with ClassCastException.
        assert(connType instanceof IConnectionTypeModbusBaseTCP) :
            String.format("connection type must be instance of '%s'", IConnectionTypeModbusBaseTCP.class.getName());
        final IConnectionTypeModbusBaseTCP connTypeTCP = (IConnectionTypeModbusBaseTCP) connType;

        if (m_ModbusEthernet == null) {
            // The level check avoids building the message and log object when INFO is off.
            if (COMM_LOG.isLoggable(Level.INFO)) {
                final String msg = "Create ModBus Socket " + getTimeOut();
                COMM_LOG.log(Level.INFO, new CommunicationLogMessage(getDevice(), msg, null).toString());
            }

            m_ModbusEthernet = ModbusEthernetFactory.getModbusEthernet(connTypeTCP);
        }

        return m_ModbusEthernet;
    }

    /**
     * Non-null marks a completed connect; makeSureConnected skips all work while it is set.
     */
    private IModbus m_Modbus = null;
    @Override
    protected void makeSureConnected() throws IOException {
        try {
            // On an IOException this stays null, so the next call retries the whole connect.
            if (m_Modbus == null) {
                setConnectionState(ConnectionState.ConnectionTest);
                m_Modbus = getModbusConnection();

                setConnectionState(ConnectionState.Connected);
            }
        } catch (IOException ioex) {
            if (COMM_LOG.isLoggable(Level.SEVERE)) {
                final String msg = String.format("Create Modbus Socket failed '%s'", ioex.getMessage());
                COMM_LOG.log(Level.SEVERE, new CommunicationLogMessage(getDevice(), msg, null).toString());
            }
            setConnectionState(ConnectionState.ConnectionFailed);
            throw ioex;
        }
    }

    @Override
    public void close() {
        // Base cleanup runs before the socket is released.
        super.close();
        // The client is closed only after a successful makeSureConnected, because that is the only
        // place m_Modbus is set.
        if (m_Modbus != null) {
            m_Modbus = null;
            if (m_ModbusEthernet != null) {
                try {
                    if (COMM_LOG.isLoggable(Level.INFO)) {
                        final String msg = "Close ModBus Socket";
                        COMM_LOG.log(Level.INFO, new CommunicationLogMessage(getDevice(), "Close ModBus Socket", null).toString());
                    }
                    m_ModbusEthernet.close();
                } catch (IOException ex) {
                    COMM_LOG.log(Level.WARNING, "Error closing modbus ethernet connection", ex);
                } finally {
                    // Cleared even when close throws, so the next connect always builds a new
                    // client.
                    m_ModbusEthernet = null;
                }
            }
        }
    }

}
