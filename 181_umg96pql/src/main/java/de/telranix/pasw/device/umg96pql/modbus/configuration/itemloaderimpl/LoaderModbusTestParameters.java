/*
 * Reads a block of Modbus test parameters from the device in one request. It splits the block into
 * integer and float parameters and stores each one as an initial value in
 * IModbusTestParametersConfiguration. The buffer is read strictly in sequence, so the layout is 6
 * integers followed by 9 floats.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModbusTestParametersConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderModbusTestParameters implements IConfigDeviceLoaderModbus {
    /**
     * Declared as a short, so it goes to readData without a cast.
     */
    static final short MODBUS_REG_CONFIG_MODBUS_TEST_PARAMS = 946;

    private LoaderModbusTestParameters() {}

    public static IItemLoaderFactory<IModbusTestParametersConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService,
            ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IModbusTestParametersConfiguration.class)) {
            IModbusTestParametersConfiguration paramConfig =
                    config.getConfigurationItem(IModbusTestParametersConfiguration.class);

            inBuffer.clear();
            // 48 bytes = 6 shorts × 2 bytes + 9 floats × 4 bytes, which covers the whole block.
            inBuffer.limit(48);
            modbusService.readData(MODBUS_REG_CONFIG_MODBUS_TEST_PARAMS, inBuffer, null);

            // The integer parameters are stored at indices 9 to 14, not 0 to 5.
            for (int i = 0; i < 6; i++) {
                // The value is read as unsigned, so register 0xFFFF becomes 65535 rather than -1.
                int intValue = Short.toUnsignedInt(inBuffer.getShort());
                paramConfig.getModbusParameterIntegerValue(i + 9)
                        .setInitialValue(Integer.valueOf(intValue));
            }
            // The floats follow the 12 bytes of shorts; this loop must run after the first one
            // because both advance the same buffer position. They fill float indices 0 to 8.
            for (int i = 0; i < 9; i++) {
                double floatValue = inBuffer.getFloat();
                paramConfig.getModbusParameterFloatValue(i).setInitialValue(floatValue);
            }
        }
    }

    private static class LoaderFactory
            implements IItemLoaderFactory<IModbusTestParametersConfiguration> {

        public Class<IModbusTestParametersConfiguration> getItemClass() {
            return IModbusTestParametersConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderModbusTestParameters();
        }

    }

}
