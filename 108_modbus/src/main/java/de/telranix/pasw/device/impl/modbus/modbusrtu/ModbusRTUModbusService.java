/*
 * Binds a device to the base Modbus service using a serial RTU connector for that same device and
 * the shared provider of the "modbusrtu-" thread-name prefix.
 */
package de.telranix.pasw.device.impl.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.modbus.modbusrtu.factory.ModbusRTUConnector;
import de.telranix.pasw.device.impl.modbus.modbusservice.BaseImplModbusService;

public class ModbusRTUModbusService extends BaseImplModbusService {
    
    public ModbusRTUModbusService(IDevice device) {
        super(device, new ModbusRTUConnector(device), ModbusRTUThreadNameProvider.getInstance());
    }

}
