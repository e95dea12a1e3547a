/*
 * Gives a device access to the shared serial-line client for its COM port and sets the device's
 * connection state while first obtaining it.
 */
package de.telranix.pasw.device.modbus.rtu;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.services.BaseModbusService;

import java.io.IOException;

public class ModbusRTUModbusService extends BaseModbusService {

    private IModbus m_Modbus = null;

    private ModbusRTU m_ModbusRTU;

    public ModbusRTUModbusService(IDevice device) {
        super(device, "modbusrtu-");
    }

    @Override
    public IModbus getModbusConnection() throws IOException {
        // The cast is unchecked, so a device whose connection type is not serial fails here with
        // ClassCastException.
        IConnectionTypeModbusSerial conType = (IConnectionTypeModbusSerial) getDevice().getConnectionType();
        try {
            // The new reference is taken before the old one is closed. When both name the same
            // port, the count never reaches zero in between, so the port stays open.
            ModbusRTU modbusrtuold = m_ModbusRTU;
            this.m_ModbusRTU = ModbusRTU.getRTU(conType);
            if (modbusrtuold != null) {
                modbusrtuold.close();
            }
        } catch (IOException | CommportNotAvailException exc) {
            // Both failure kinds reach the caller as IOException, with the original exception as
            // the cause.
            throw new IOException(exc);
        }

        return this.m_ModbusRTU;
    }

    @Override
    protected void makeSureConnected() throws IOException {
        // Connects only once. If getModbusConnection throws, m_Modbus stays null, Connected is not
        // set, and the next call tries again.
        if (this.m_Modbus == null) {
            setConnectionState(ConnectionState.ConnectionTest);
            this.m_Modbus = getModbusConnection();
            setConnectionState(ConnectionState.Connected);
        }
    }

    @Override
    public void close() {
        super.close();
        // Clearing m_Modbus makes the next makeSureConnected fetch a connection again, while the
        // shared client loses this service's reference.
        this.m_Modbus = null;
        if (m_ModbusRTU != null) {
            m_ModbusRTU.close();
            m_ModbusRTU = null;
        }
    }

}
