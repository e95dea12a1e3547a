/*
 * Contract for reading and writing a device's name and description over a Modbus service passed
 * with each call; communication failures surface as IOException.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;

public interface IDeviceNameTransfer {

    String readDeviceName(IModbusService modbusService) throws IOException;

    String readDeviceDescr(IModbusService modbusService) throws IOException;

    void sendDeviceName(IModbusService modbusService, final String deviceName)
            throws IOException;

    void sendDeviceDescr(IModbusService modbusService, final String deviceDescr)
            throws IOException;
}
