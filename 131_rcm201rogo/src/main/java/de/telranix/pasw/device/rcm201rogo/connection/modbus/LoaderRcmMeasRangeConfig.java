/*
 * Reads the measuring range from one Modbus register into the configuration's IRcmMeasConfig item.
 * The nested factory names the item class and creates loaders. When the item is absent,
 * loadDeviceConfig does nothing. Otherwise it reads one 16-bit value, converts it with
 * RcmMeasRangeValues, stores it as the initial value and closes the Modbus service.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmMeasRangeValues;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderRcmMeasRangeConfig implements IConfigDeviceLoaderModbus {

    private static final short REGISTER_MEAS_RANGE = (short) 101;

    public static IItemLoaderFactory<IRcmMeasConfig> getLoaderFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRcmMeasConfig.class)) {

            IRcmMeasConfig rcmMeasConfig = config.getConfigurationItem(IRcmMeasConfig.class);

            // The caller's buffer may still hold earlier data, so clear resets position and limit;
            // the limit of 2 then leaves room for exactly one short.
            inBuffer.clear();
            inBuffer.limit(2);

            modbusService.readData(REGISTER_MEAS_RANGE, inBuffer, null);
            RcmMeasRangeValues measRange = RcmMeasRangeValues.convertMeasRangeShort2MeasRangeElement(inBuffer.getShort());

            rcmMeasConfig.getMeasRangeValue().setInitialValue(measRange);

            modbusService.closeService();
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IRcmMeasConfig> {

        @Override
        public Class<IRcmMeasConfig> getItemClass() {
            return IRcmMeasConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // Device and parameters are unused, and the loader has no fields, so a new instance
            // per call is enough.
            return new LoaderRcmMeasRangeConfig();
        }
    }
}
