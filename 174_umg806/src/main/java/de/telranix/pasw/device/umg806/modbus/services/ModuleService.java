/*
 * Reports whether optional UMG806 modules are active by reading one byte of a Modbus register. EI1
 * and ED1 share register 916, using its high and low byte respectively, and EC1 uses the high byte
 * of register 917. It also decides whether resetting records is available by comparing the device
 * firmware version with DeviceInfoReader.FIRMWARE_VERSION_2_0_32.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.device.umg806.services.IModuleService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModuleService
        extends BaseService
        implements IModuleService {

    /**
     * Two bytes make one 16-bit Modbus register.
     */
    private static final short BYTE_LENGTH = 2;

    private static final short EI1_ED1_MODBUS_REGISTER = 916;

    private static final short EC1_MODBUS_REGISTER = 917;

    public ModuleService(final IDevice device) {
        super(device);
    }

    @Override
    public boolean isEC1ModuleActive() {
        return this.readModuleActive(ModuleService.EC1_MODBUS_REGISTER, true);
    }

    @Override
    public boolean isED1ModuleActive() {
        return this.readModuleActive(ModuleService.EI1_ED1_MODBUS_REGISTER, false);
    }

    @Override
    public boolean isEI1ModuleActive() {
        return this.readModuleActive(ModuleService.EI1_ED1_MODBUS_REGISTER, true);
    }

    @Override
    public boolean isResetRecordActive() {
        // When the device info cannot be read, record reset is treated as available. A comparison
        // result of zero or less means the device firmware is at least the constant.
        IDeviceInfo deviceInfo = this.getIDeviceInfo();
        if (deviceInfo == null) {
            return true;
        }

        return DeviceInfoReader.FIRMWARE_VERSION_2_0_32.compareTo(
                new Semver(String.format("%d.%d.%d",
                        deviceInfo.getFirmwareVersionMajor(),
                        deviceInfo.getFirmwareVersionMinor(),
                        deviceInfo.getFirmwareVersionPatch()))) <= 0;
    }

    @Override
    public IDeviceInfo getIDeviceInfo() {
        try {
            // Reads from the device on every call and does not cache. A failure is logged and
            // becomes null.
            return DeviceInfoReader.readDeviceInfo(this.getDevice());
        } catch (final IOException ex) {
            Logger.getLogger(ModuleService.class.getName()).log(Level.SEVERE, "Cannot read device info", ex);
            return null;
        }
    }

    /**
     * Index 0 is the high byte and index 1 the low byte. An absolute get ignores the buffer
     * position, and setting the byte order does not affect a single-byte read. Only a byte equal
     * to 1 counts as active, and any read error yields false.
     */
    private boolean readModuleActive(final short modbusRegister, final boolean highByte) {
        final IModbusService modbusService = this.getDevice().getService(IModbusService.class);

        boolean isActive = false;

        final ByteBuffer buffer = ByteBuffer.allocate(ModuleService.BYTE_LENGTH);
        short active;
        try {
            modbusService.readData(modbusRegister, buffer, null);
            buffer.order(ByteOrder.BIG_ENDIAN);
            active = buffer.get(highByte ? 0 : 1);
            isActive = (active == 1);
        } catch (final IOException ex) {
            Logger.getLogger(ModuleService.class.getName())
                .log(Level.SEVERE, "cannot read from device whether UMG806 module is active", ex);
        } finally {
            modbusService.closeService();
        }

        return isActive;
    }
}
