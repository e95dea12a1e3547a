/*
 * Supplies a Modbus service over Ethernet. It creates one client per service through
 * ModbusEthernetFactory and keeps it until close. makeSureConnected records the device's
 * connection state around the first acquisition and marks failures. close releases the client and
 * clears both references, so the next makeSureConnected connects again. Connection details for log
 * messages come from the device's TCP connection type.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.impl.modbus.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusClient;
import de.telranix.pasw.device.impl.modbus.modbusethernet.factory.ModbusEthernetFactory;
import de.telranix.pasw.device.impl.modbus.services.BaseModbusService;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default implementation of a modbus service based on modbus/ethernet.
 * <p/>
 * 
 */
public abstract class BaseEthernetModbusService extends BaseModbusService {

    /**
     * The named logger is shared by all instances, and each message is wrapped in a
     * CommunicationLogMessage that names the device.
     */
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    /**
     * Created lazily by getModbusConnection, owned by this service, and closed only in close().
     */
    private IModbusClient m_ModbusEthernet = null;
    /**
     * A non-null value means makeSureConnected has already succeeded, so later calls do nothing.
     */
    private IModbus m_Modbus = null;

    public BaseEthernetModbusService(IDevice device, String executorNamePrefix) {
        super(device, executorNamePrefix);
    }

    @Override
    public IModbus getModbusConnection() throws IOException {
        // Read before the null check, so the connection-type assertion runs on every call, even
        // when the cached client is returned.
        IConnectionTypeModbusBaseTCP connTypeTCP = getConnType();
        if (m_ModbusEthernet == null) {
            if (COMM_LOG.isLoggable(Level.INFO)) {
                String msg = String.format("Acquire ModBus Socket [%s]", createConnInfoString());
                COMM_LOG.log(Level.INFO, new CommunicationLogMessage(getDevice(), msg, null).toString());
            }

            // An IOException from the factory leaves the field null, so the next call tries again.
            m_ModbusEthernet = ModbusEthernetFactory.getModbusEthernet(connTypeTCP);
        }
        return m_ModbusEthernet;
    }

    @Override
    protected void makeSureConnected() throws IOException {

        try {
            if (m_Modbus == null) {
                // The state becomes ConnectionTest before the attempt and Connected only after a
                // client is obtained; on failure it becomes ConnectionFailed and the exception is
                // rethrown.
                setConnectionState(ConnectionState.ConnectionTest);
                m_Modbus = getModbusConnection();
                setConnectionState(ConnectionState.Connected);
            }
        } catch (IOException ioex) {
            if (COMM_LOG.isLoggable(Level.SEVERE)) {
                String msg = String.format("Acquiring Modbus Socket failed '%s' [%s]", ioex.getMessage(), createConnInfoString());
                COMM_LOG.log(Level.SEVERE, new CommunicationLogMessage(getDevice(), msg, null).toString());
            }
            setConnectionState(ConnectionState.ConnectionFailed);
            throw ioex;
        }
    }

    /**
     * Returns the connection type as TCP connection.
     */
    private IConnectionTypeModbusBaseTCP getConnType() {
        IConnectionType connType = getDevice().getConnectionType();
        // The assert runs only when assertions are enabled; otherwise a wrong connection type
        // fails with ClassCastException on the cast below.
        assert (connType instanceof IConnectionTypeModbusBaseTCP) : String.format("connection type must be instance of '%s'", IConnectionTypeModbusBaseTCP.class.getName());
        return (IConnectionTypeModbusBaseTCP) connType;
    }

    private String createConnInfoString() {
        IConnectionTypeModbusBaseTCP connTypeTCP = getConnType();
        return String.format("host=%s port=%d udp=%s timeout=%d", connTypeTCP.getHostName(), connTypeTCP.getPortNumber(), connTypeTCP.isUDP(), connTypeTCP.getTimeout());
    }

    /**
     * Same as createConnInfoString but without the timeout, and used for the release messages.
     */
    private String createConnShortInfoString() {
        IConnectionTypeModbusBaseTCP connTypeTCP = getConnType();
        return String.format("host=%s port=%d udp=%s", connTypeTCP.getHostName(), connTypeTCP.getPortNumber(), connTypeTCP.isUDP());
    }

    @Override
    public void close() {
        // The base class closes first. Clearing m_Modbus then makes the next makeSureConnected
        // acquire a new client.
        super.close();
        m_Modbus = null;
        if (m_ModbusEthernet != null) {
            try {
                if (COMM_LOG.isLoggable(Level.INFO)) {
                    String msg = String.format("Release ModBus Socket [%s]", createConnShortInfoString());
                    COMM_LOG.log(Level.INFO, new CommunicationLogMessage(getDevice(), msg, null).toString());
                }
                m_ModbusEthernet.close();
            } catch (IOException ex) {
                // A close failure is only logged, so close() itself never throws.
                COMM_LOG.log(Level.WARNING, String.format("Error releasing modbus ethernet connection [%s]", createConnShortInfoString()), ex);
            } finally {
                // Cleared in finally, so a failed close still lets the next getModbusConnection
                // create a new client.
                m_ModbusEthernet = null;
            }
        }
    }
}
