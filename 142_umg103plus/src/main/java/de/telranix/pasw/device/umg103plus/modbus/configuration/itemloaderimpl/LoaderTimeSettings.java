/*
 * Records how far the device clock is from the PC clock when the configuration holds the time-set
 * item. It reads a four-byte value at MODBUSREG_SYSTIME and subtracts the PC time in whole
 * seconds. It stores the difference and then disables time setting. A static factory creates new,
 * stateless instances.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Loader for all configuration items for config item "ITimeSetConfiguration"
 *
 *
 */
public class LoaderTimeSettings implements IConfigDeviceLoaderModbus {
    
    /**
     * Written as 10 * 10, the register address evaluates to 100.
     */
    private static final int MODBUSREG_SYSTIME = 10 * 10;
    
    private LoaderTimeSettings() { }

    public static IItemLoaderFactory<ITimeSetConfiguration> getFactory() {
        return new LoaderFactory();
    }
    
    @Override
    public void loadDeviceConfig(final IConfiguration config,
            final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            ITimeSetConfiguration timeSettings = config.getConfigurationItem(ITimeSetConfiguration.class);

            // calculate current time base diff / offset 
            inBuffer.clear();
            inBuffer.limit(4);
            modbusService.readData((short) MODBUSREG_SYSTIME, inBuffer, null);
            // Masking with 0xFFFFFFFFL reads the word unsigned, so 0xFFFFFFFF gives 4294967295
            // rather than -1.
            long devicetime = inBuffer.getInt(0) & 0xFFFFFFFFL;
            // Integer division truncates to whole seconds since the Unix epoch, so the device
            // value is compared in seconds; a device at 1000 with the PC at 990 gives +10.
            long pctime = System.currentTimeMillis() / 1000;
            timeSettings.getTimeDiffVsUTC().setInitialValue(devicetime - pctime);
            // Time setting is switched off on every load, whatever the measured difference.
            timeSettings.setTimeSetEnabled(false);
        }
    }
    
    private static class LoaderFactory implements IItemLoaderFactory<ITimeSetConfiguration> {
        @Override
        public Class<ITimeSetConfiguration> getItemClass() {
            return ITimeSetConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderTimeSettings();
        }
    }
    
}
