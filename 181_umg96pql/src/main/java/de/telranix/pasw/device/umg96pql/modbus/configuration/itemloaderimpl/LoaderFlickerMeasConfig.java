/*
 * Reads the flicker measurement mode from one device register and stores the decoded mode as the
 * initial value of the IFlickerMeasConfig item. Only the low byte of the register is used for
 * decoding. If the configuration has no such item, nothing is read.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.flickermeas.FlickerMeasDecode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderFlickerMeasConfig implements IConfigDeviceLoaderModbus {
    /**
     * Single 16-bit register holding the flicker configuration code.
     */
    static final int MODBUS_REG_FLICKER_SETTINGS = 1302;

    private LoaderFlickerMeasConfig() {}

    public static IItemLoaderFactory<IFlickerMeasConfig> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService,
            ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IFlickerMeasConfig.class)) {
            IFlickerMeasConfig flickerMeasConfig =
                    config.getConfigurationItem(IFlickerMeasConfig.class);

            // The buffer is shared with other loaders, so it is cleared before the limit is set to
            // 2 bytes for exactly one register.
            inBuffer.clear();
            inBuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_FLICKER_SETTINGS, inBuffer, null);

            // The mask keeps only the low byte and makes it non-negative. For example, register
            // 0x0102 gives code 2, and 0xFFFF (read as -1) gives 255.
            int configCode = 0xff & inBuffer.getShort();
            flickerMeasConfig.getConfigMode().setInitialValue(FlickerMeasDecode.decodeFromDevice(configCode));
        }
    }

    /**
     * Produces a new stateless loader for IFlickerMeasConfig items.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IFlickerMeasConfig> {
        public Class<IFlickerMeasConfig> getItemClass() {
            return IFlickerMeasConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderFlickerMeasConfig();
        }
    }
}
