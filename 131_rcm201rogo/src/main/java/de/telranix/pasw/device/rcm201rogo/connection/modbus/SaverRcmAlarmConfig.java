/*
 * Writes the alarm settings of the configuration's IRcmAlarmConfiguration item to the device as
 * four consecutive 16-bit values starting at register 105: report mode, alarm level, alarm delay
 * and alarm hysteresis. The nested factory names the item class and creates savers, and nothing is
 * sent when the item is absent. Level and hysteresis are doubled before writing, while delay is
 * written unchanged.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmAlarmConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningReportMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverRcmAlarmConfig implements IConfigDeviceSaverModbus {

    private static final short REGISTER_WARNING_THRESHOLD = (short) 105;

    public static IItemSaverFactory<IRcmAlarmConfiguration> getSaverFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRcmAlarmConfiguration.class)) {
            IRcmAlarmConfiguration rcmAlarmConfig = config.getConfigurationItem(IRcmAlarmConfiguration.class);

            // The cast to RcmWarningReportMode below throws ClassCastException if the mode value
            // is some other IRcmWarningReportMode implementation.
            final IRcmWarningReportMode warningReportMode = rcmAlarmConfig.getRcmAlarmMode().getValue();
            final int rcmAlarmLevel = rcmAlarmConfig.getAlarmLevel().getValue() * 2; // register holds twice the configured value
            final int rcmAlarmDelay = rcmAlarmConfig.getAlarmDelay().getValue();
            // Hysteresis is doubled like the level, so a hysteresis of 5 is sent as 10. All four
            // values are later narrowed to short, which keeps only their low 16 bits.
            final int rcmAlarmDelayHysteresis = rcmAlarmConfig.getAlarmHysteresis().getValue() * 2;

            outBuffer.clear();

            // ReportMode
            outBuffer.putShort(RcmWarningReportMode.convertWarningReportModeElementToValue((RcmWarningReportMode) warningReportMode));

            // ThresholdLevel
            outBuffer.putShort((short) rcmAlarmLevel);

            // ThresholdDelay
            outBuffer.putShort((short) rcmAlarmDelay);

            // ThresholdDelayHysteresis
            outBuffer.putShort((short) rcmAlarmDelayHysteresis);

            // After four putShort calls the position is 8, so flip sets limit 8 and position 0 and
            // sendData sees exactly the eight bytes just written.
            outBuffer.flip();
            modbusService.sendData(REGISTER_WARNING_THRESHOLD, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IRcmAlarmConfiguration> {

        @Override
        public Class<IRcmAlarmConfiguration> getItemClass() {
            return IRcmAlarmConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverRcmAlarmConfig();
        }
    }
}
