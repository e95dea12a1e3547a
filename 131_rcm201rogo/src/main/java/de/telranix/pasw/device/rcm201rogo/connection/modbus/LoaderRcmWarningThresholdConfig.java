/*
 * Reads three consecutive 16-bit values starting at register 102 into the configuration's
 * IRcmWarningThresholdConfig item: report mode, threshold level and threshold delay, in that
 * order. The nested factory names the item class and creates loaders, and nothing is read when the
 * item is absent. The layout mirrors SaverRcmWarningThresholdConfig, which writes the same three
 * values to the same register.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningThresholdConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderRcmWarningThresholdConfig implements IConfigDeviceLoaderModbus {

    private static final short REGISTER_WARNING_THRESHOLD = (short) 102;

    public static IItemLoaderFactory<IRcmWarningThresholdConfig> getLoaderFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRcmWarningThresholdConfig.class)) {

            IRcmWarningThresholdConfig warningThresholdConfig = config.getConfigurationItem(IRcmWarningThresholdConfig.class);

            inBuffer.clear();
            // Six bytes hold the three shorts, and each getShort below advances the position by
            // two, so the reads must stay in this order.
            inBuffer.limit(6);

            modbusService.readData(REGISTER_WARNING_THRESHOLD, inBuffer, null);

            RcmWarningReportMode warningReportMode = RcmWarningReportMode.convertWarningReportModeValueToElement(inBuffer.getShort());
            warningThresholdConfig.getRcmWarningReportMode().setInitialValue(warningReportMode);

            // Halving undoes the doubling applied when saving, and integer division drops an odd
            // remainder: raw 60 gives 30, and raw 61 also gives 30.
            warningThresholdConfig.getWarningThresholdLevel().setInitialValue(inBuffer.getShort() / 2);
            // The short is signed, so a raw value above 32767 becomes a negative delay.
            warningThresholdConfig.getWarningThresholdDelay().setInitialValue(Integer.valueOf(inBuffer.getShort()));
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IRcmWarningThresholdConfig> {

        @Override
        public Class<IRcmWarningThresholdConfig> getItemClass() {
            return IRcmWarningThresholdConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderRcmWarningThresholdConfig();
        }
    }
}
