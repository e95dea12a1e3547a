package de.telranix.pasw.device.impl.modbus.rtu;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.impl.modbus.clients.ClientWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class handles the multiple usage of the same serial-port.
 * Creation and release of clients are synchronized on the client-map.
 *
 */
public abstract class BaseModbusRTUClientMap<V extends BaseModbusRTU> {
    /** Logger for devicecommunication */
    private static final Logger LOG_FOR_COMM = Logger.getLogger("de.telranix.pasw.device.Communication");

    /** all clients mapped to com-port-name */
    private final Map<String, ClientWrapper<V>> m_Clients;

    /** flag if is a testclass */
    private final boolean m_IsTestClass;

    /*------------------------------------------------------------------------*/

    protected BaseModbusRTUClientMap(final boolean isTestClass) {
        // Keyed by the line id, which is the comm port name. All devices on one port share a
        // single client.
        m_Clients = new HashMap<>();
        m_IsTestClass = isTestClass;
    }

    /*------------------------------------------------------------------------*/

    public Map<String, V> getClientMap() {
        // Returns a new map, so callers can change it without touching m_Clients.
        Map<String, V> result = new HashMap<>();
        synchronized (m_Clients) {
            m_Clients.forEach((idString, wrapper) -> result.put(idString, wrapper.getClient()));
        }
        return result;
    }

    /*------------------------------------------------------------------------*/

    /**
     * get modbusrtu
     *
     * @param connectiontype used connectiontype
     * @return the specific ModbusRTU-Interface
     * @throws IOException if error is detected
     * @throws CommportNotAvailException if the Commport is not available or exception ocures
     */
    public V getRTU(final IConnectionTypeModbusSerial connectiontype) throws IOException, CommportNotAvailException {
        // Without a connect helper, no action runs before connect.
        return getRTU(connectiontype, null);
    }

    /*------------------------------------------------------------------------*/

    /**
     * get modbusrtu
     *
     * @param connectiontype used connectiontype
     * @param connHelper helper for connection-setup
     * @return the specific ModbusRTU-Interface
     * @throws IOException if error is detected
     * @throws CommportNotAvailException if the Commport is not available or exception ocures
     */
    protected V getRTU(final IConnectionTypeModbusSerial connectiontype, final IConnectHelperModbusRTU connHelper) throws IOException, CommportNotAvailException {
        V result;
        synchronized (m_Clients) {
            final String idstring = getIdString(connectiontype);
            ClientWrapper<V> resultTemp = m_Clients.get(idstring);
            ClientWrapper<V> wrapper;

            // An existing client is reused as is. Speed, parity or stop-bit mismatches are only
            // logged, and the client keeps the settings it was created with.
            if (resultTemp != null) {
                wrapper = resultTemp;
                int speed = connectiontype.getBaudrate();
                if (wrapper.getClient().getSpeed() != speed) {
                    if (LOG_FOR_COMM.isLoggable(Level.SEVERE)) {
                        String logMsg = "Speed does not match";
                        CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, "Speed does not match", null);
                        LOG_FOR_COMM.log(Level.SEVERE, commLogMsg.toString());
                    }
                }
                checkForParameterMatchAndLogMismatch(wrapper.getClient().getParity(), connectiontype.getParity(), () -> "Parity-settings does not match");
                checkForParameterMatchAndLogMismatch(wrapper.getClient().getStopBits(), connectiontype.getStopBits(), () -> "Stopbit-settings does not match");
            } else {
                wrapper = createClientWrapper(connectiontype, idstring);
                m_Clients.put(idstring, wrapper);
            }

            // The reference is counted inside the lock, so a concurrent releaseClient cannot
            // remove the client between lookup and use.
            wrapper.incRefCounter();
            result = wrapper.getClient();
        }

        // Connecting happens outside the map lock, so a slow port does not block other ports. It
        // runs on every call, including for reused clients.
        try {
            if (connHelper != null) {
                connHelper.executeBeforeConnect();
            }
            result.connect();
        } catch (IOException ioe) {
            // No logging if using the testclass
            String commportName = connectiontype.getCommportName();
            if (LOG_FOR_COMM.isLoggable(Level.SEVERE) && !m_IsTestClass) {
                String errMsg = String.format("%s [%s] [%s]", "Commport not available or invalid configuration", commportName, ioe.getLocalizedMessage());
                CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, errMsg, null);
                LOG_FOR_COMM.log(Level.SEVERE, commLogMsg.toString(), ioe);
            }

            // close goes through the release handler, so this undoes the reference counted above
            // and removes the client again if it was the only user.
            result.close();
            String errMsg = String.format("%s%n[%s]%n[%s]", Bundle.ModbusRTU_CommportNotAvailOrInvalidConfiguration(), commportName, ioe.getLocalizedMessage());
            throw new CommportNotAvailException(errMsg);
        }

        return result;
    }

    /*------------------------------------------------------------------------*/

    /**
     * Compares two parameter and logs if there is a mismatch
     * @param parameterFromClient parameter from Client
     * @param parameter parameter to compare
     * @param logString string to log
     * @param <T> parameter-type
     */
    private <T> void checkForParameterMatchAndLogMismatch(Optional<T> parameterFromClient, Optional<T> parameter, Supplier<String> logString) {
        // Two empty Optionals compare equal, so unset settings on both sides are not reported.
        if (!Objects.equals(parameterFromClient, parameter)) {
            if (LOG_FOR_COMM.isLoggable(Level.SEVERE)) {
                String logMsg = logString.get();
                CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, logMsg, null);
                LOG_FOR_COMM.log(Level.SEVERE, commLogMsg.toString());
            }
        }
    }

    /*------------------------------------------------------------------------*/

    /**
     * Create a clientWrapper
     *
     * @param connectiontype connectiontype to use
     * @param idString ide-string to find client
     * @return created ClientWrapper
     */
    private ClientWrapper<V> createClientWrapper(final IConnectionTypeModbusSerial connectiontype, final String idString) {
        V result = createModbusRTU(connectiontype, idString);
        // The client calls back into releaseClient on close. This is what ties the client's
        // lifetime to the reference count.
        result.setReleaseHandler(this::releaseClient);
        return new ClientWrapper<>(result);
    }

    /*------------------------------------------------------------------------*/

    /**
     * Create regarding ModbusRTU-client
     *
     * @param connectiontype connectiontype to use
     * @param idString id-string to identify the connection
     * @return regarding ModbusRTU-client
     */
    protected abstract V createModbusRTU(final IConnectionTypeModbusSerial connectiontype, final String idString);

    /*------------------------------------------------------------------------*/

    /**
     * Get the id-string of a connectiontype to use ad a map-key
     *
     * @param connectiontype connectiontype to use
     * @return the id-string for map-key
     */
    private String getIdString(final IConnectionTypeModbusSerial connectiontype) {
        // The same string is used as the client's id, and that id is passed back in releaseClient.
        return LineIdProvider.getLineIdString(connectiontype);
    }

    /*------------------------------------------------------------------------*/

    /**
     * Release the client and remove it from the map, if last user
     *
     * @param idString ide-string to find client
     * @return true if released, else false
     */
    private boolean releaseClient(final String idString) {
        // Returns true only when the last user has released the client, which lets close
        // disconnect. An id not in the map also returns true.
        boolean canRelease;
        synchronized (m_Clients) {
            ClientWrapper<V> wrapper = m_Clients.get(idString);

            if (wrapper != null) {
                // The wrapper is removed when its count reaches 0, so the next getRTU for this
                // port creates a new client.
                boolean result = wrapper.decRefCounter() == 0;
                if (result) {
                    m_Clients.remove(idString);
                }
                canRelease = result;
            } else {
                canRelease = true;
            }
        }

        return canRelease;
    }
}
