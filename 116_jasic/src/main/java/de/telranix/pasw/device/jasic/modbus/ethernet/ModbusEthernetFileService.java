/*
 * Provides the Jasic file transfer with its Modbus TCP client. getModbusConnection and
 * closeModbusConnection both lock on this instance and share the one held client field. Slave
 * address, timeout and retry count are read from the device's connection type on each call, so
 * they follow any change to it.
 */
package de.telranix.pasw.device.jasic.modbus.ethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ServiceToolEthernet;
import de.telranix.pasw.device.jasic.modbus.AbstractBaseModbusFileService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Filetransfer fuer das Jasic-Geraet ueber Modbus TCP
 */
public class ModbusEthernetFileService extends AbstractBaseModbusFileService {

    /**
     * Fetched once when the class loads and shared by all instances; if it is empty,
     * getModbusConnection hands out null.
     */
    private static final Optional<IModbusServiceProvider> SERVICE_PROVIDER = ServiceToolEthernet.getInstance().getServiceProvider();
    private static final Logger COMM_LOG;

    private IModbusClient m_ModbusEthernet = null;

    static {
        // Checked only when assertions are enabled; otherwise the class still loads with an empty
        // provider.
        assert SERVICE_PROVIDER.isPresent() : "serviceProvider not present";
        COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication"); // NOI18N
    }

    /**
     *
     * @param device Geraetereferenz auf das das gearbeitet werden soll
     */
    public ModbusEthernetFileService(IDevice device) {
        super(device);
    }

    @Override
    protected IModbus getModbusConnection() throws IOException {
        IModbusClient oldmodbusethernet;

        // Each call takes the client the provider gets or creates for the current connection type
        // and stores it in the field, then closes the client held until now. If that close throws,
        // the IOException reaches the caller while the field already points at the new client.
        synchronized (this) {
            IConnectionTypeBaseModbus connType = getConnectionType();
            oldmodbusethernet = m_ModbusEthernet;
            m_ModbusEthernet = SERVICE_PROVIDER.isPresent() ?
                    SERVICE_PROVIDER.get().getOrCreateModbusClient(connType) : null;
            if (oldmodbusethernet != null) {
                oldmodbusethernet.close();
            }

            return m_ModbusEthernet;
        }
    }

    @Override
    protected void closeModbusConnection() {

        synchronized (this) {
            // Repeated calls do nothing after the first, because the field is then null; a failed
            // close is only logged, and the field is cleared anyway.
            if (m_ModbusEthernet != null) {
                try {
                    m_ModbusEthernet.close();
                } catch (IOException ex) {
                    COMM_LOG.log(Level.INFO, "error while closing modbus ethernet " + ex.getMessage(), ex); // NOI18N
                }
                m_ModbusEthernet = null;
            }
        }

    }

    @Override
    protected short getSlaveAddress() {
        return getConnectionType().getSlaveAddress();
    }

    @Override
    public int getTimeOut() {
        return getConnectionType().getTimeout();
    }

    @Override
    public int getMaxRetryCount() {
        return getConnectionType().getMaxRetryCount();
    }

    @Override
    public void putFileStream(FileInformation dir, String string, InputStream in) throws IOException {
    }

    private IConnectionTypeBaseModbus getConnectionType() {
        IConnectionType connType = getDevice().getConnectionType();
        // With assertions off, a wrong type is not caught here and fails with a ClassCastException
        // on the cast below.
        assert (connType instanceof IConnectionTypeBaseModbus) : "connection type must be instance of '" + IConnectionTypeBaseModbus.class.getName() + "'"; // NOI18N
        return (IConnectionTypeBaseModbus) connType;
    }
}
