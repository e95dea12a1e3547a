/*
 * Checks whether a device can be reached by doing a small Modbus read through the device's Modbus
 * service. The service is always closed afterwards, whether the read succeeds or fails.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DeviceConnectionCheck {
    private final IDevice m_Device;
    
    public DeviceConnectionCheck(IDevice device){
        m_Device = device;
    }
    
    public void checkConnection() throws IOException{
        final IModbusService modbusService = 
            m_Device.getService(IModbusService.class);
        try {
            // a small test read; an unreachable device raises an IOException
            final ByteBuffer readBuffer = ByteBuffer.allocate(20);
            // Position stays 0 and the limit is 14, so only 14 of the 20 bytes are open for the
            // read.
            readBuffer.limit(14);
            modbusService.readData((short) 6, readBuffer, null);
        } finally {
            // Runs even when the read throws, so a failed check does not leave the Modbus service
            // open.
            modbusService.closeService();
        }
    }
}
