/*
 * Static-only entry point that resolves a serial connection type to an RTU client through the
 * shared client map; the map's getRTU decides whether that client is new or reused.
 */
package de.telranix.pasw.device.impl.modbus.modbusrtu.factory;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.impl.modbus.rtu.CommportNotAvailException;
import de.telranix.pasw.device.impl.modbus.rtu.ModbusRTU;
import de.telranix.pasw.device.impl.modbus.rtu.ModbusRTUClientMap;

import java.io.IOException;

public class ModbusRTUFactory {

    private ModbusRTUFactory() { }
    
    public static ModbusRTU getModbusRTU(IConnectionTypeModbusSerial conType) throws IOException, CommportNotAvailException {
        return ModbusRTUClientMap.getInstance().getRTU(conType);
    }

}
