/*
 * Writes the warning settings of the configuration's IRcmWarningThresholdConfig item to the device
 * as three consecutive 16-bit values starting at register 102: report mode, threshold level and
 * threshold delay. The nested factory names the item class and creates savers, and nothing is sent
 * when the item is absent. The order and the doubled level match what
 * LoaderRcmWarningThresholdConfig reads back and halves, so the two classes must change together.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningReportMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningThresholdConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverRcmWarningThresholdConfig implements IConfigDeviceSaverModbus {

    private static final short REGISTER_WARNING_THRESHOLD = (short) 102;

    public static IItemSaverFactory<IRcmWarningThresholdConfig> getSaverFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRcmWarningThresholdConfig.class)) {
            IRcmWarningThresholdConfig warningThresholdConfig = config.getConfigurationItem(IRcmWarningThresholdConfig.class);

            // The cast below throws ClassCastException if the mode is another
            // IRcmWarningReportMode implementation.
            final IRcmWarningReportMode warningReportMode = warningThresholdConfig.getRcmWarningReportMode().getValue();
            // A level of 25 is written as 50 and read back as 25. Narrowing to short keeps only
            // the low 16 bits, so a level of 16384 is written as -32768 and loaded back as -16384.
            final int WarningThresholdLevel = warningThresholdConfig.getWarningThresholdLevel().getValue() * 2; // register holds twice the configured value
            final int WarningThresholdDelay = warningThresholdConfig.getWarningThresholdDelay().getValue();

            outBuffer.clear();
            // ReportMode
            outBuffer.putShort(RcmWarningReportMode.convertWarningReportModeElementToValue((RcmWarningReportMode) warningReportMode));
            // ThresholdLevel
            outBuffer.putShort((short) WarningThresholdLevel);
            // ThresholdDelay
            outBuffer.putShort((short) WarningThresholdDelay);

            // flip sets limit 6 and position 0, so sendData sends exactly the three shorts
            // written.
            outBuffer.flip();
            modbusService.sendData(REGISTER_WARNING_THRESHOLD, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IRcmWarningThresholdConfig> {

        @Override
        public Class<IRcmWarningThresholdConfig> getItemClass() {
            return IRcmWarningThresholdConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverRcmWarningThresholdConfig();
        }
    }
}
