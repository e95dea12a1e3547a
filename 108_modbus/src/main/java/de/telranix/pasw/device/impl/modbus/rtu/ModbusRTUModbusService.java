/*
 * Supplies a Modbus service over a serial RTU line. Each call to getModbusConnection fetches a
 * ModbusRTU from ModbusRTUClientMap for the device's serial connection type, then closes the
 * instance it held before. makeSureConnected acquires a connection once and records the connection
 * state. close clears both references.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.impl.modbus.IModbus;
import de.telranix.pasw.device.impl.modbus.services.BaseModbusService;

import java.io.IOException;

/**
 * Default implementation of modbus on rtu.
 * 
 */
public class ModbusRTUModbusService extends BaseModbusService {

    private IModbus m_Modbus = null;
    private ModbusRTU m_ModbusRTU;

    public ModbusRTUModbusService(IDevice device) {
        super(device, "modbusrtu-");
    }

    @Override
    public IModbus getModbusConnection() throws IOException {
        // The cast throws ClassCastException if the device is not configured with a serial
        // connection type.
        IConnectionTypeModbusSerial conType =  (IConnectionTypeModbusSerial) getDevice().getConnectionType();

        try {
            // The old instance is closed only after a new one is obtained, so if getRTU fails, the
            // previous instance stays assigned and open.
            ModbusRTU modbusrtuold = m_ModbusRTU;

            m_ModbusRTU = ModbusRTUClientMap.getInstance().getRTU(conType);
            // release the previous instance

            if (modbusrtuold != null) {
                modbusrtuold.close();
            }

        } catch (IOException | CommportNotAvailException exc) {
            // CommportNotAvailException is wrapped so that callers only have to handle
            // IOException.
            throw new IOException(exc);
        }
        return m_ModbusRTU;
    }

    @Override
    protected void makeSureConnected() throws IOException {
        // If getModbusConnection throws, the exception propagates and m_Modbus stays null, so the
        // next call retries.
        if (m_Modbus == null) {
            setConnectionState(ConnectionState.ConnectionTest);
            m_Modbus = getModbusConnection();
            setConnectionState(ConnectionState.Connected);
        }

    }

    @Override
    public void close() {
        super.close();
        // Clearing m_Modbus makes the next makeSureConnected acquire a new RTU instance.
        m_Modbus = null;
        if (m_ModbusRTU != null) {
            m_ModbusRTU.close();
            m_ModbusRTU = null;
        }
    }
}
