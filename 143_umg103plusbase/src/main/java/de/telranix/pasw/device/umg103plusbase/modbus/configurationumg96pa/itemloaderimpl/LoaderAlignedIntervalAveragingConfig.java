/*
 * Loads the aligned-interval averaging time from one 16-bit Modbus register into the
 * configuration's IAlignedIntervalAveragingTimesConfig item, as its initial value. Instances come
 * only from the factory returned by getFactory, whose createLoader builds the loader from the load
 * lookup. loadDeviceConfig returns at once when the configuration lacks the item. Otherwise it
 * reads the register and scales the raw code by a factor that depends on the device's software
 * variant. TimeBaseDecode then decodes the scaled value.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAlignedIntervalAveragingTimesConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.averaging.alignedinterval.TimeBaseDecode;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/** ItemLoader for {@link IAlignedIntervalAveragingTimesConfig} for Devices UMG103+ with modbus-parameter #31504.
 *
 */
public class LoaderAlignedIntervalAveragingConfig implements IConfigDeviceLoaderModbus {

    /**
     * Must be present in the load lookup, because calcFactorForAvgTime dereferences it on every
     * load.
     */
    private final IDeviceFWAndHWInfo m_DeviceInfo;

    /** Register address for configuration of averaging times */
    static final int MODBUS_REG_AVG_TIMES_SETTINGS = 31504;

    private LoaderAlignedIntervalAveragingConfig(final Lookup loadParameters) {
        m_DeviceInfo = loadParameters.lookup(IDeviceFWAndHWInfo.class);
    }

    /** Factory method for creating the factory-class.   */
    public static IItemLoaderFactory<IAlignedIntervalAveragingTimesConfig> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                                 final ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        final IAlignedIntervalAveragingTimesConfig avgTimeConfig;
        if (config.hasConfigurationItem(IAlignedIntervalAveragingTimesConfig.class)) {
            // only if needed
            avgTimeConfig = config.getConfigurationItem(IAlignedIntervalAveragingTimesConfig.class);
        } else {
            // do nothing IF not needed
            return;
        }

        // load configuration time
        inBuffer.clear();
        // A limit of 2 bytes asks for exactly one register.
        inBuffer.limit(2);
        modbusService.readData((short) MODBUS_REG_AVG_TIMES_SETTINGS, // read averaging times
                               inBuffer,
                               null);
        final int factor = calcFactorForAvgTime(m_DeviceInfo);
        // The unsigned conversion makes a raw 0xFFFF read as 65535 instead of -1.
        final int configCode = Short.toUnsignedInt(inBuffer.getShort());
        // For an EON device, a raw code of 15 becomes 900 before decoding; for other variants, 15
        // stays 15.
        avgTimeConfig.getAveragingTime().setInitialValue(TimeBaseDecode.decodeFromDevice(configCode * factor));

    }

    /**
     * An empty software variant, or any variant other than EON, gives 1.
     */
    static int calcFactorForAvgTime(final IDeviceFWAndHWInfo deviceInfo) {
        return deviceInfo.getSoftwareVariant().filter(SoftwareVariant.EON::equals).isPresent() ? 60  // EON: 1/config-value is minutes
                                                                                               : 1; // UMG: 1/config-value is seconds
    }

    /**
     * Reports the item class the loader handles and builds one loader for each createLoader call.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IAlignedIntervalAveragingTimesConfig> {
        @Override
        public Class<IAlignedIntervalAveragingTimesConfig> getItemClass() {
            return IAlignedIntervalAveragingTimesConfig.class;
        }

         @Override
         public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
             return new LoaderAlignedIntervalAveragingConfig(loadParameters);
         }
    }

}
