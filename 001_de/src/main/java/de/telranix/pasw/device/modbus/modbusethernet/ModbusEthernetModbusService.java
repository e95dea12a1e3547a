/*
 * Ethernet Modbus service for one device, whose executors are named with the "modbuseth-" prefix.
 */
package de.telranix.pasw.device.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;

public class ModbusEthernetModbusService extends BaseEthernetModbusService {

    public ModbusEthernetModbusService(IDevice device) {
        super(device, "modbuseth-");
    }

}
