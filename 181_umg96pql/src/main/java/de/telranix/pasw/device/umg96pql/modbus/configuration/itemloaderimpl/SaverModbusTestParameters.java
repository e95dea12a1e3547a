/*
 * Writes the Modbus test parameters to the device in a single block at register 0x03b2. The block
 * holds six 16-bit integers followed by nine 32-bit floats, 6×2 + 9×4 = 48 bytes, written in that
 * order. The whole block is built before the one send.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModbusTestParametersConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverModbusTestParameters implements IConfigDeviceSaverModbus {

    private SaverModbusTestParameters() {
    }

    public static IItemSaverFactory<IModbusTestParametersConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errList) throws IOException {

        if (config.hasConfigurationItem(IModbusTestParametersConfiguration.class)) {
            final IModbusTestParametersConfiguration paramConfig = config.getConfigurationItem(IModbusTestParametersConfiguration.class);

            outBuffer.clear();
            for (int i = 0; i < 6; i++) {
                // Integer parameters are read from indices 9 to 14, while the float loop below
                // reads indices 0 to 8. Each value is unboxed, so every one of them must be
                // non-null.
                final Integer intValue = paramConfig.getModbusParameterIntegerValue(i+9).getValue();
                // shortValue keeps the low 16 bits, so 70000 would be sent as 4464.
                outBuffer.putShort(intValue.shortValue());
            }

            for (int i = 0; i < 9; i++) {
                final Double doubleValue = paramConfig.getModbusParameterFloatValue(i).getValue();
                // Narrowing to float rounds each value to single precision, taking 4 bytes per
                // value.
                outBuffer.putFloat(doubleValue.floatValue());
            }

            outBuffer.flip();
            modbusService.sendData((short) 0x03b2, outBuffer, null);
        }
    }

    /**
     * Stateless factory; createSaver returns a new saver and ignores its arguments.
     */
    private static class SaverFactory implements IItemSaverFactory<IModbusTestParametersConfiguration> {

        public Class<IModbusTestParametersConfiguration> getItemClass() {
            return IModbusTestParametersConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            return new SaverModbusTestParameters();
        }
    }
}
