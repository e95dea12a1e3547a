/*
 * Holds the serial Modbus client for one device. Each getModbusConnection call looks up a client
 * from the factory using the device's serial connection type and stores it, then closes the client
 * it held before. close releases the current client, logs any IOException at INFO instead of
 * throwing it, and always clears the field.
 */
package de.telranix.pasw.device.impl.modbus.modbusrtu.factory;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.core.modbus.api.IModbusClient;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.impl.modbus.rtu.CommportNotAvailException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModbusRTUConnector implements IModbusConnector {
    
    private static final Logger LOG_COMM = Logger.getLogger("de.telranix.pasw.device.Communication");
    
    private final IDevice m_Device;
    private IModbusClient m_ModbusRTU;
    
    public ModbusRTUConnector(IDevice device) {
        m_Device = device;
        m_ModbusRTU = null;
    }

    @Override
    public IModbus getModbusConnection() throws IOException {
        // The cast throws ClassCastException if the device's connection type is not a serial one.
        IConnectionTypeModbusSerial conType = (IConnectionTypeModbusSerial)m_Device.getConnectionType();
        try {
            IModbusClient modbusrtuold = m_ModbusRTU;
            // The new client is fetched before the old one is closed, so a failed lookup leaves
            // the old client held and open.
            m_ModbusRTU = ModbusRTUFactory.getModbusRTU(conType);
            if (modbusrtuold != null)
                modbusrtuold.close(); 
            
        } catch (CommportNotAvailException exc) {
            // Wrapped so callers only have to handle IOException.
            throw new IOException(exc);
        }
        return m_ModbusRTU;
    }

    @Override
    public void close() {
        if (m_ModbusRTU != null) {
            try {
                m_ModbusRTU.close();
            } catch (IOException ex) {
                LOG_COMM.log(Level.INFO, ex, () ->  String.format ("error while closing modbus rtu %s", ex.getMessage()));
            } finally {
                // Cleared even when close fails, so a second close does nothing.
                m_ModbusRTU = null;
            }
        }
    }
    
}
