/*
 * Writes the time-synchronization settings for slave devices when that item has changed. The
 * activation flag is always written first. The number of slaves and the connection's password
 * follow only when the function is switched on, each in its own write to consecutive registers. A
 * connection error in any of these writes is logged and reported as a message instead of being
 * thrown to the caller.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetForSlaveDevicesConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.authentication.PasswordConnectionTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverSlaveTimeSettings implements IConfigDeviceSaverModbus {

    /**
     * The activation flag, number of slaves and password use the three consecutive registers
     * 25255, 25256 and 25257.
     */
    public static final int MODBUS_REG_ACTIVATION = 25255;
    public static final int MODBUS_REG_NR_SLAVES = 25256;
    public static final int MODBUS_REG_PASSWORD = 25257;

    /**
     * Kept so the password can be read from the device's connection type.
     */
    private final IDevice m_Device;

    private SaverSlaveTimeSettings(IDevice device) {
        this.m_Device = device;
    }

    public static IItemSaverFactory<ITimeSetForSlaveDevicesConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ITimeSetForSlaveDevicesConfiguration.class)) {
            ITimeSetForSlaveDevicesConfiguration timeSettings = config.getConfigurationItem(ITimeSetForSlaveDevicesConfiguration.class);
            if (timeSettings.hasChanged()) {
                // Writes completed before a failure are not undone; e.g. the activation flag stays
                // written if the number-of-slaves write fails.
                try {
                    saveDeviceConfigIntern(timeSettings, modbusService, outBuffer);
                } catch (IOException ioExc) {
                    Logger.getLogger(SaverSlaveTimeSettings.class.getName()).log(Level.WARNING, "could not store settings for time synchronization of slave devices due to connection error (may be caused by device with extension module but connected via RS485)", ioExc);
                    errMessages.add(Bundle.Device_TimeSetSlaveDevices_StoreFailure());
                }
            }
        }
    }

    private void saveDeviceConfigIntern(ITimeSetForSlaveDevicesConfiguration timeSettings, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // switch function on or off
        outBuffer.clear();
        // A null activation value counts as off.
        final boolean isActivated = Boolean.TRUE.equals(timeSettings.getActivationState().getValue());
        outBuffer.putShort(isActivated ? (short) 1 : (short) 0);
        outBuffer.flip();
        // When this writes 0, no further register is written.
        modbusService.sendData((short) MODBUS_REG_ACTIVATION, outBuffer, null);

        // write data only, if switching on
        if (isActivated) {
            // number of slaves
            outBuffer.clear();
            // Written as one short taken from the Integer value.
            outBuffer.putShort(timeSettings.getNumberOfSlaves().getValue().shortValue());
            outBuffer.flip();
            modbusService.sendData((short) MODBUS_REG_NR_SLAVES, outBuffer, null);

            // password from this connection
            final int passwordFromConnectionSettings = PasswordConnectionTools.getPassword(m_Device.getConnectionType())
                    .map(Integer::parseInt)
                    .orElse(0);
            outBuffer.clear();
            outBuffer.putInt(passwordFromConnectionSettings);
            outBuffer.flip();
            modbusService.sendData((short) MODBUS_REG_PASSWORD, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<ITimeSetForSlaveDevicesConfiguration> {

        @Override
        public Class<ITimeSetForSlaveDevicesConfiguration> getItemClass() {
            return ITimeSetForSlaveDevicesConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // Only the device is passed on; the save parameters are ignored.
            return new SaverSlaveTimeSettings(device);
        }
    }

}
