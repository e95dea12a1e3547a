package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgradebase.AbstractFirmwareWait;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Wait for extension module connected to the UMG96RM-PN bus.
 */
public class FirmwareWaitExtension extends AbstractFirmwareWait {

    /**
     * Handed to AbstractFirmwareWait through getToleranceTime(). How the base class interprets the
     * number is up to AbstractFirmwareWait.
     */
    private static final int TOLERANCETIME_RECONNECT_MODULE = 15;

    /**
     * @param deviceName device name, for logging purposes
     * @param modbusService modbus service, used to access the device
     */
    public FirmwareWaitExtension(String deviceName, IModbusService modbusService) {
        super(deviceName, modbusService, "extension-module");
    }

    /**
     * @return tolerance time for the module to reconnect
     */
    @Override
    protected int getToleranceTime() {
        return TOLERANCETIME_RECONNECT_MODULE;
    }

    /**
     * Extension module poll.<br>
     * <br>
     * Reading first 12 bytes starting from address 0x02ee (750) is a sufficient
     * indicator for the UMG96RM-PN, that the extension module is operative
     * again.
     *
     * @param modbusService modbus service, to access the device
     * @param bBuffer prepared buffer for communication
     * @throws IOException when modbus communication fails
     */
    @Override
    protected void pollRead(IModbusService modbusService, ByteBuffer bBuffer) throws IOException {
        // extension module indicates it is operational again if this read call does not fail
        bBuffer.clear();
        // 12 bytes are six 16-bit registers starting at 750. Only whether the read succeeds
        // matters; the returned content is never evaluated.
        bBuffer.limit(12);
        // A failure here propagates as IOException, which the base class treats as "module not yet
        // up".
        modbusService.readData((short) 750, bBuffer, null);
    }
}
