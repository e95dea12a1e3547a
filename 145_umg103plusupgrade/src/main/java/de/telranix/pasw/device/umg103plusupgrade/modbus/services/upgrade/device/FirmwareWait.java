/*
 * Supplies the device-specific settings that the shared wait logic in AbstractFirmwareWait calls
 * back for: a reconnect tolerance of 15 seconds, and a poll read of register 911. The constructor
 * passes the label "device" to that base class.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.moduleupgradebase.AbstractFirmwareWait;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FirmwareWait
                    extends AbstractFirmwareWait {

    private static final int TOLERANCETIME_RECONNECT_MODULE_SEC = 15;

    public FirmwareWait(String deviceName, IModbusService modbusService) {
        super(deviceName, modbusService, "device");
    }

    @Override
    protected int getToleranceTimeSec() {
        return TOLERANCETIME_RECONNECT_MODULE_SEC;
    }

    @Override
    protected void pollRead(IModbusService modbusService, ByteBuffer bBuffer) throws IOException {
        // Clearing the buffer first drops whatever an earlier poll left in it. The limit of 4
        // bytes then sizes the request to exactly two registers.
        bBuffer.clear();
        //read two 16bit registers
        bBuffer.limit(4);
        modbusService.readData((short) 911, bBuffer, null);
    }

}
