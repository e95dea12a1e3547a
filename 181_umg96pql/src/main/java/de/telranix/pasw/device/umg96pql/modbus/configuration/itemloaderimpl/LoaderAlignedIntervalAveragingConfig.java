/*
 * Reads the aligned-interval averaging time from the meter over Modbus and stores it as the
 * initial value of the matching config item. A factory creates one loader per load, taking
 * firmware and hardware info from the load parameters. loadDeviceConfig reads one register,
 * rescales it by a software-variant factor and decodes it into a time base. The register number
 * and the factor helper are shared with the saver, so both directions agree.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAlignedIntervalAveragingTimesConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.averaging.alignedinterval.TimeBaseDecode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderAlignedIntervalAveragingConfig implements IConfigDeviceLoaderModbus {

    private final IDeviceFWAndHWInfo m_DeviceInfo;

    /**
     * Register holding the averaging time; package-visible so the saver writes to the same
     * address.
     */
    final static int MODBUS_REG_AVG_TIMES_SETTINGS = 31504;

    private LoaderAlignedIntervalAveragingConfig(Lookup loadParameters) {
        m_DeviceInfo = loadParameters.lookup(IDeviceFWAndHWInfo.class);
    }

    public static IItemLoaderFactory<IAlignedIntervalAveragingTimesConfig> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        // When the configuration has no such item, no Modbus request is made.
        if (config.hasConfigurationItem(IAlignedIntervalAveragingTimesConfig.class)) {
            final IAlignedIntervalAveragingTimesConfig avgTimeConfig = config.getConfigurationItem(IAlignedIntervalAveragingTimesConfig.class);

            // Clearing the shared buffer and limiting it to two bytes requests exactly one 16-bit
            // register, whatever an earlier loader left in the buffer.
            inBuffer.clear();
            inBuffer.limit(2);
            modbusService.readData((short)MODBUS_REG_AVG_TIMES_SETTINGS, inBuffer, null);

            int factor = calcFactorForAvgTime(m_DeviceInfo);

            // The register is read as unsigned, so a value above 32767 stays positive. For
            // example, a raw 15 becomes 15 * 60 = 900 before decoding on an EON device, and stays
            // 15 on others.
            int configCode = Short.toUnsignedInt(inBuffer.getShort());
            avgTimeConfig.getAveragingTime().setInitialValue(TimeBaseDecode.decodeFromDevice(configCode * factor));
        }
    }

    // The EON software variant stores the averaging time scaled down by 60.
    static int calcFactorForAvgTime(IDeviceFWAndHWInfo deviceInfo) {
        return deviceInfo.getSoftwareVariant().filter(variant -> SoftwareVariant.EON.equals(variant)).isPresent() ? 60 : 1;
    }

    private static class LoaderFactory implements IItemLoaderFactory<IAlignedIntervalAveragingTimesConfig> {

        @Override
        public Class<IAlignedIntervalAveragingTimesConfig> getItemClass() {
            return IAlignedIntervalAveragingTimesConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderAlignedIntervalAveragingConfig(loadParameters);
        }
    }
}
