package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSyncValidationConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Load the {@link ITimeSyncValidationConfig configuration}
 */
public class LoaderTimeSyncValidation implements IConfigDeviceLoaderModbus {

    /**
     * Instances are created only through the factory.
     */
    private LoaderTimeSyncValidation() {
    }
    
    /** {@inheritDoc} */
    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (!config.hasConfigurationItem(ITimeSyncValidationConfig.class)) {
            // Not supported for configuration
            return;
        }
        ITimeSyncValidationConfig timeSyncValidationConfig = config.getConfigurationItem(ITimeSyncValidationConfig.class);
        // The buffer is reused for a single-register read, and its contents are overwritten.
        readTimeSyncValidationInterval(timeSyncValidationConfig, modbusService, inBuffer);
    }

    /**
     * Reads the TimeSyncValidationInterval in seconds.
     * A validation interval of zero is deactivated. This will load the activate state.
     * 
     * @param timeSyncValidationConfig the configuration where settings are stored
     * @param modbusService where to load from
     * @param inBuffer the input byte buffer. No information persist, only an optimization
     * @throws IOException 
     */
    private void readTimeSyncValidationInterval(ITimeSyncValidationConfig timeSyncValidationConfig, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        inBuffer.clear();
        // One register is two bytes.
        inBuffer.limit(2);
        // 0x7B0A is 31498, which fits in a positive short, so the cast does not change the
        // address.
        modbusService.readData((short) MODBUS_REG_TIME_SYNC_VALIDATION_INTERVAL, inBuffer, null);
        // This value is unsigned
        int validationInterval = inBuffer.getShort() & 0xFFFF;
        
        // The interval is stored even when it is zero, so a disabled device still shows zero in
        // the configuration.
        timeSyncValidationConfig.getTimeSyncValidationInterval().setValue(validationInterval);
        // Enabled only when the interval is greater than zero
        if (validationInterval > 0) {
            timeSyncValidationConfig.getTimeSyncValidationEnabled().setValue(true);
        } else {
            timeSyncValidationConfig.getTimeSyncValidationEnabled().setValue(false);
        }
    }
      
    /**
     * @return the factory for this {@link IItemLoaderFactory}
     */
    public static IItemLoaderFactory<ITimeSyncValidationConfig> getFactory() {
        return new LoaderFactory();
    }

    /**
     * Package-private so other classes in this package can address the same register.
     */
    static final int MODBUS_REG_TIME_SYNC_VALIDATION_INTERVAL = 0x7B0A;
    
    /**
     * Factory to create {@link LoaderTimeSyncValidation}
     */
    private static class LoaderFactory implements IItemLoaderFactory<ITimeSyncValidationConfig> {

        /** {@inheritDoc} */
        @Override
        public Class<ITimeSyncValidationConfig> getItemClass() {
            return ITimeSyncValidationConfig.class;
        }

        /** {@inheritDoc} */
        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderTimeSyncValidation();
        }
    } 
}
