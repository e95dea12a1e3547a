/*
 * Writes the measuring range from the configuration's IRcmMeasConfig item to register 101 as one
 * 16-bit value, the same register LoaderRcmMeasRangeConfig reads. The nested factory names the
 * item class and creates savers. When the item is absent, nothing is sent and the service is not
 * closed.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasRangeValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmMeasRangeValues;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverRcmMeasRangeConfig implements IConfigDeviceSaverModbus {

    private static final short REGISTER_MEAS_RANGE = (short) 101;

    public static IItemSaverFactory<IRcmMeasConfig> getSaverFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRcmMeasConfig.class)) {

            IRcmMeasConfig rcmMeasConfig = config.getConfigurationItem(IRcmMeasConfig.class);
            IRcmMeasRangeValues measRange = rcmMeasConfig.getMeasRangeValue().getValue();

            outBuffer.clear();
            // The cast throws ClassCastException if the stored value is another
            // IRcmMeasRangeValues implementation, and the converter maps the range to the short
            // written here.
            outBuffer.putShort(RcmMeasRangeValues.convertMeasRangeElement2MeasRangeShort((RcmMeasRangeValues) measRange));
            // flip leaves limit 2 and position 0, so sendData sends only the two bytes just put
            // and no stale buffer content.
            outBuffer.flip();
            modbusService.sendData(REGISTER_MEAS_RANGE, outBuffer, null);
            modbusService.closeService();
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IRcmMeasConfig> {

        @Override
        public Class<IRcmMeasConfig> getItemClass() {
            return IRcmMeasConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // Device and parameters are unused, and the saver has no fields, so a new instance per
            // call is enough.
            return new SaverRcmMeasRangeConfig();
        }
    }
}
