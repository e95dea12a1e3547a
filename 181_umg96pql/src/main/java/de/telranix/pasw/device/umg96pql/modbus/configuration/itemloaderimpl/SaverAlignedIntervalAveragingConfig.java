/*
 * Writes the aligned-interval averaging time from the config item to the meter over Modbus,
 * mirroring the loader. A factory builds one saver per save, taking device info from the save
 * parameters. saveDeviceConfig encodes the current value and divides it by the same variant factor
 * that the loader multiplies by. It then sends the result as one 16-bit value to the loader's
 * register.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAlignedIntervalAveragingTimesConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.averaging.alignedinterval.TimeBaseDecode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverAlignedIntervalAveragingConfig implements IConfigDeviceSaverModbus {

    private final IDeviceFWAndHWInfo m_DeviceInfo;

    private SaverAlignedIntervalAveragingConfig(Lookup saveParameters) {
        m_DeviceInfo = saveParameters.lookup(IDeviceFWAndHWInfo.class);
    }

    public static IItemSaverFactory<IAlignedIntervalAveragingTimesConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IAlignedIntervalAveragingTimesConfig.class)) {
            final IAlignedIntervalAveragingTimesConfig avgTimeConfig = config.getConfigurationItem(IAlignedIntervalAveragingTimesConfig.class);

            int code = TimeBaseDecode.decodeToDevice(avgTimeConfig.getAveragingTime().getValue());
            int factor = LoaderAlignedIntervalAveragingConfig.calcFactorForAvgTime(m_DeviceInfo);

            outBuffer.clear();

            // Integer division reverses the loader's multiplication: a code of 900 is written as
            // 15 on EON and as 900 elsewhere. The short cast keeps the low 16 bits, which the
            // loader reads back as unsigned.
            outBuffer.putShort((short)(code / factor));

            // Flipping sets the limit to the two bytes just written and rewinds the position, so
            // sendData sees exactly that value. Without it, the remaining region would start after
            // the written bytes.
            outBuffer.flip();
            modbusService.sendData((short)LoaderAlignedIntervalAveragingConfig.MODBUS_REG_AVG_TIMES_SETTINGS, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IAlignedIntervalAveragingTimesConfig> {

        @Override
        public Class<IAlignedIntervalAveragingTimesConfig> getItemClass() {
            return IAlignedIntervalAveragingTimesConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverAlignedIntervalAveragingConfig(saveParameters);
        }
    }
}
