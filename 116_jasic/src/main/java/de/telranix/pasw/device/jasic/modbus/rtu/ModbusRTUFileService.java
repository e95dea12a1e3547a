/*
 * Provides the Jasic file transfer with its Modbus RTU client. getModbusConnection and
 * closeModbusConnection both lock on this instance and share the one held client field. Slave
 * address, timeout and retry count come from the device's connection type on each call, so they
 * track changes to it.
 */
package de.telranix.pasw.device.jasic.modbus.rtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ServiceToolRTU;
import de.telranix.pasw.device.jasic.modbus.AbstractBaseModbusFileService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Filetransfer fuer das Jasic-Geraet ueber Modbus RTU
 */
public class ModbusRTUFileService extends AbstractBaseModbusFileService {

    /**
     * Taken once at class load from the RTU service tool and shared by all instances; if it is
     * empty, getModbusConnection returns null.
     */
    private static final Optional<IModbusServiceProvider> SERVICE_PROVIDER = ServiceToolRTU.getInstance().getServiceProvider();
    private static final Logger COMM_LOG;

    private IModbusClient m_ModbusRTU = null;

    static {
        // Only checked with assertions enabled; otherwise loading goes on with an empty provider.
        assert SERVICE_PROVIDER.isPresent() : "serviceProvider not present";
        COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication"); // NOI18N
    }

    /**
     *
     * @param device Geraetereferenz auf das das gearbeitet werden soll
     */
    public ModbusRTUFileService(IDevice device) {
        super(device);

    }

    @Override
    protected IModbus getModbusConnection() throws IOException {
        IModbusClient oldmodbusrtu;

        // Stores the client the provider gets or creates for the current connection type, then
        // closes the one held before. An IOException from that close reaches the caller after the
        // field has already been replaced.
        synchronized (this) {
            IConnectionTypeBaseModbus connType = getConnectionType();
            oldmodbusrtu = m_ModbusRTU;
            m_ModbusRTU = SERVICE_PROVIDER.isPresent() ? SERVICE_PROVIDER.get().getOrCreateModbusClient(connType) : null;
            if (oldmodbusrtu != null) {
                oldmodbusrtu.close();
            }

            return m_ModbusRTU;
        }
    }

    @Override
    protected void closeModbusConnection() {

        synchronized (this) {
            // A second call finds the field null and does nothing; a close failure is only logged,
            // and the field is still cleared.
            if (m_ModbusRTU != null) {
                try {
                    m_ModbusRTU.close();
                } catch (IOException ex) {
                    COMM_LOG.log(Level.INFO, "error while closing modbus rtu " + ex.getMessage(), ex); // NOI18N
                }
                m_ModbusRTU = null;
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
        // With assertions off, a wrong connection type shows up as a ClassCastException on the
        // cast instead.
        assert (connType instanceof IConnectionTypeBaseModbus) : "connection type must be instance of '" + IConnectionTypeBaseModbus.class.getName() + "'"; // NOI18N
        return (IConnectionTypeBaseModbus) connType;
    }
}
